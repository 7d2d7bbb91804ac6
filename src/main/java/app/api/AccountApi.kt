/*
 * Wraps the account and rank endpoints of one app user. Each suspend method starts the matching
 * POST on the Retrofit service and returns the ApiResult that awaitResult casts from the call's
 * body. The service is built once, when the object is constructed, through ApiClient.create. So
 * the base URL, including any value of the base-URL system property, is fixed at that moment;
 * later changes to the property do not reach an existing instance.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.AccountDetailRequest
import com.valronex.absurvey.dto.request.IdentityVerificationRequest
import com.valronex.absurvey.dto.request.LoginRequest
import com.valronex.absurvey.dto.request.RegisterAccountRequest
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.LoginResponse
import com.valronex.absurvey.dto.response.RankHistoryResponse
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Account calls of the app user [id], authorised by [appToken].
 */
class AccountApi(val id: Int, val appToken: String) {

    /**
     * Every endpoint is a POST. fetchAccount, logout and fetchRankHistory send no body, and the
     * other four send their request object as JSON through the shared Gson converter.
     */
    private interface Service {
        @POST("account/detail") fun fetchAccount(): Call<Response<AccountDetailResponse>>
        @POST("account/login") fun loginAccount(@Body request: LoginRequest): Call<Response<LoginResponse>>
        @POST("account/register") fun registerAccount(@Body request: RegisterAccountRequest): Call<Response<LoginResponse>>
        @POST("account/verify") fun verifyIdentity(@Body request: IdentityVerificationRequest): Call<Response<Any>>
        @POST("account/update") fun updateAccountDetails(@Body request: AccountDetailRequest): Call<Response<AccountDetailResponse>>
        @POST("account/logout") fun logout(): Call<Response<Any>>
        @POST("rank/history") fun fetchRankHistory(): Call<Response<RankHistoryResponse>>
    }

    /**
     * id is widened to Long for the X-Ann-App-Id header. appToken is sent as a header and also
     * seeds the client token, which the interceptor rebuilds for each request.
     */
    private val service = ApiClient.create(Service::class.java, id.toLong(), appToken)

    suspend fun fetchAccount(): ApiResult = service.fetchAccount().awaitResult()
    suspend fun loginAccount(request: LoginRequest): ApiResult = service.loginAccount(request).awaitResult()
    suspend fun registerAccount(request: RegisterAccountRequest): ApiResult = service.registerAccount(request).awaitResult()
    suspend fun verifyIdentity(request: IdentityVerificationRequest): ApiResult = service.verifyIdentity(request).awaitResult()
    suspend fun updateAccountDetails(request: AccountDetailRequest): ApiResult = service.updateAccountDetails(request).awaitResult()
    suspend fun logout(): ApiResult = service.logout().awaitResult()
    suspend fun fetchRankHistory(): ApiResult = service.fetchRankHistory().awaitResult()
}
