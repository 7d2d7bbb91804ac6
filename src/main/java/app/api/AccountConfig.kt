/*
 * Wraps the token, mail-auth and device endpoints of one app install. Each suspend method posts
 * through the Retrofit service built at construction and returns the ApiResult that awaitResult
 * casts from the call's body. Its fetchAccount posts the same account/detail path as
 * AccountApi.fetchAccount, but with the headers built from this object's appId and appToken.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.DeviceInformationUpdateRequest
import com.valronex.absurvey.dto.request.MailAuthRequest
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.DeviceInformationResponse
import com.valronex.absurvey.dto.response.MailAuthResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.dto.response.RegenerateTokenResponse
import com.valronex.absurvey.dto.response.RegisterTokenResponse
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Token and device calls of the app install [appId], authorised by [appToken].
 */
class AccountConfig(val appId: Int, val appToken: String) {

    /**
     * Only authenticateByMail and updateDeviceInformation send a JSON body. The other four post
     * with no body and carry only the headers that ApiClient adds.
     */
    private interface Service {
        @POST("auth/onetime-token") fun requestOneTimeToken(): Call<Response<OneTimeTokenResponse>>
        @POST("auth/mail") fun authenticateByMail(@Body request: MailAuthRequest): Call<Response<MailAuthResponse>>
        @POST("auth/regenerate") fun regenerateToken(): Call<Response<RegenerateTokenResponse>>
        @POST("account/detail") fun fetchAccount(): Call<Response<AccountDetailResponse>>
        @POST("device/update") fun updateDeviceInformation(@Body request: DeviceInformationUpdateRequest): Call<Response<DeviceInformationResponse>>
        @POST("auth/register") fun registerToken(): Call<Response<RegisterTokenResponse>>
    }

    /**
     * Built once per object, so the base URL is read at construction. appId is widened to Long for
     * the X-Ann-App-Id header.
     */
    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun requestOneTimeToken(): ApiResult = service.requestOneTimeToken().awaitResult()
    suspend fun authenticateByMail(request: MailAuthRequest): ApiResult = service.authenticateByMail(request).awaitResult()
    suspend fun regenerateToken(): ApiResult = service.regenerateToken().awaitResult()
    suspend fun fetchAccount(): ApiResult = service.fetchAccount().awaitResult()
    suspend fun updateDeviceInformation(request: DeviceInformationUpdateRequest): ApiResult = service.updateDeviceInformation(request).awaitResult()
    suspend fun registerToken(): ApiResult = service.registerToken().awaitResult()
}
