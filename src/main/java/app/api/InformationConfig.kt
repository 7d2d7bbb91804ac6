package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.InformationRequest
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Information (notices of a type and app version) calls, authorised by [appToken] in the headers.
 */
class InformationConfig(val appId: Int, val appToken: String) {

    private interface Service {
        /**
         * Data typed Any: Gson decodes it to maps and lists, so callers inspect it untyped.
         */
        @POST("information") fun fetchInformation(@Body request: InformationRequest): Call<Response<Any>>
    }

    /**
     * The appId travels as the X-Ann-App-Id header, not in the body.
     */
    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun fetchInformation(request: InformationRequest): ApiResult = service.fetchInformation(request).awaitResult()
}
