/*
 * Wraps the GartaVia endpoints of one app user. Each suspend method posts through a Retrofit
 * service built once at construction and returns the ApiResult that awaitResult casts from the
 * call's body. The headers carry id as the app id and appToken, and a client token is rebuilt for
 * each request.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.GartaViaHistoriesRequest
import com.valronex.absurvey.dto.request.GartaViaRewardGrantRequest
import com.valronex.absurvey.dto.response.ExecuteGartaViaResponse
import com.valronex.absurvey.dto.response.GartaViaHistoryResponse
import com.valronex.absurvey.dto.response.GartaViaInfoResponse
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Gacha (GartaVia) calls of the app user [id], authorised by [appToken].
 */
class GartaViaConfig(val id: Int, val appToken: String) {

    /**
     * fetchGartaViaConfig posts gacha/reward-view and fetchGartaViaSummary posts gacha/execute.
     * fetchGartaViaHistories and fetchGartaViaRewards both send a GartaViaHistoriesRequest and
     * decode a GartaViaHistoryResponse, one from gacha/history and the other from
     * gacha/history/past.
     */
    private interface Service {
        @POST("gacha/info") fun fetchGartaViaStatus(): Call<Response<GartaViaInfoResponse>>
        @POST("gacha/reward-view") fun fetchGartaViaConfig(): Call<Response<GartaViaRewardViewNoResponse>>
        @POST("gacha/execute") fun fetchGartaViaSummary(): Call<Response<ExecuteGartaViaResponse>>
        @POST("gacha/reward") fun grantGartaViaReward(@Body request: GartaViaRewardGrantRequest): Call<Response<Any>>
        @POST("gacha/history") fun fetchGartaViaHistories(@Body request: GartaViaHistoriesRequest): Call<Response<GartaViaHistoryResponse>>
        @POST("gacha/history/past") fun fetchGartaViaRewards(@Body request: GartaViaHistoriesRequest): Call<Response<GartaViaHistoryResponse>>
    }

    /**
     * id is widened to Long for ApiClient.create. The base URL, system-property override included,
     * is read here once per instance.
     */
    private val service = ApiClient.create(Service::class.java, id.toLong(), appToken)

    suspend fun fetchGartaViaStatus(): ApiResult = service.fetchGartaViaStatus().awaitResult()
    suspend fun fetchGartaViaConfig(): ApiResult = service.fetchGartaViaConfig().awaitResult()
    suspend fun fetchGartaViaSummary(): ApiResult = service.fetchGartaViaSummary().awaitResult()
    suspend fun grantGartaViaReward(request: GartaViaRewardGrantRequest): ApiResult = service.grantGartaViaReward(request).awaitResult()
    suspend fun fetchGartaViaHistories(request: GartaViaHistoriesRequest): ApiResult = service.fetchGartaViaHistories(request).awaitResult()
    suspend fun fetchGartaViaRewards(request: GartaViaHistoriesRequest): ApiResult = service.fetchGartaViaRewards(request).awaitResult()
}
