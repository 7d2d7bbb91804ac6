/*
 * Wraps the point balance, point history and exchange endpoints of one app user. Each suspend
 * method posts through a Retrofit service built at construction and returns the ApiResult that
 * awaitResult casts from the call's body. userId is widened to Long for the app-id header, and
 * appToken is sent as a header and also seeds the client token that is rebuilt for each request.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.PointExchangeApplicationRequest
import com.valronex.absurvey.dto.request.PointExchangeHistoryRequest
import com.valronex.absurvey.dto.response.GiftCodeListResponse
import com.valronex.absurvey.dto.response.PointAcquisitionHistoryResponse
import com.valronex.absurvey.dto.response.PointExchangeApplicationResponse
import com.valronex.absurvey.dto.response.PointExchangeHistoryResponse
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Point balance, point history and exchange calls of the app user [userId], authorised by
 * [appToken].
 */
class PointExchangeConfig(val userId: Int, val appToken: String) {

    /**
     * fetchPointExchangeHistory and fetchGiftCodes both post to exchange/history. The first sends
     * no body and decodes a list of PointExchangeHistoryResponse. The second sends a
     * PointExchangeHistoryRequest and decodes a list of GiftCodeListResponse.
     */
    private interface Service {
        /**
         * fetchPointExchangeCategories posts points and decodes a PointResponse.
         * fetchPointExchangeRules posts points/history and decodes a list of
         * PointAcquisitionHistoryResponse.
         */
        @POST("points") fun fetchPointExchangeCategories(): Call<Response<PointResponse>>
        @POST("points/history") fun fetchPointExchangeRules(): Call<Response<List<PointAcquisitionHistoryResponse>>>
        @POST("exchange/history") fun fetchPointExchangeHistory(): Call<Response<List<PointExchangeHistoryResponse>>>
        @POST("exchange/status") fun fetchPointExchangeStatus(): Call<Response<Any>>
        @POST("exchange/apply") fun applyPointExchange(@Body request: PointExchangeApplicationRequest): Call<Response<PointExchangeApplicationResponse>>
        @POST("exchange/history") fun fetchGiftCodes(@Body request: PointExchangeHistoryRequest): Call<Response<List<GiftCodeListResponse>>>
    }

    private val service = ApiClient.create(Service::class.java, userId.toLong(), appToken)

    suspend fun fetchPointExchangeCategories(): ApiResult = service.fetchPointExchangeCategories().awaitResult()
    suspend fun fetchPointExchangeRules(): ApiResult = service.fetchPointExchangeRules().awaitResult()
    suspend fun fetchPointExchangeHistory(): ApiResult = service.fetchPointExchangeHistory().awaitResult()
    suspend fun fetchPointExchangeStatus(): ApiResult = service.fetchPointExchangeStatus().awaitResult()
    suspend fun applyPointExchange(request: PointExchangeApplicationRequest): ApiResult = service.applyPointExchange(request).awaitResult()
    suspend fun fetchGiftCodes(request: PointExchangeHistoryRequest): ApiResult = service.fetchGiftCodes(request).awaitResult()
}
