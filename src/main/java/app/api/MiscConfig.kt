/*
 * Wraps the topics endpoint. fetchNotices posts with no body and returns the ApiResult from
 * awaitResult, with the body typed as Response<List<TopicResponse>>.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.response.Response
import com.valronex.absurvey.dto.response.TopicResponse
import retrofit2.Call
import retrofit2.http.POST

/**
 * Notice (topics) calls of the app install [appId], authorised by [appToken].
 */
class MiscConfig(val appId: Int, val appToken: String) {

    private interface Service {
        @POST("topics") fun fetchNotices(): Call<Response<List<TopicResponse>>>
    }

    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun fetchNotices(): ApiResult = service.fetchNotices().awaitResult()
}
