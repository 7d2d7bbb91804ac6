/*
 * Wraps the single inquiry endpoint. submitInquiry posts the request as JSON and returns the
 * ApiResult that awaitResult casts from the call's body, with headers built from appId and
 * appToken.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.InquiryRequest
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends contact-form inquiries of the app install [appId], authorised by [appToken].
 */
class InquiryConfig(val appId: Int, val appToken: String) {

    private interface Service {
        @POST("inquiry") fun submitInquiry(@Body request: InquiryRequest): Call<Response<Any>>
    }

    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun submitInquiry(request: InquiryRequest): ApiResult = service.submitInquiry(request).awaitResult()
}
