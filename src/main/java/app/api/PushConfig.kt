/*
 * Wraps the push-token endpoint. savePushToken posts the request as JSON and returns the ApiResult
 * from awaitResult, with the body typed as Response<Map<String, Boolean>> and headers built from
 * appId and appToken.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.SavePushTokenRequest
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Push token registration of the app install [appId], authorised by [appToken].
 */
class PushConfig(val appId: Int, val appToken: String) {

    private interface Service {
        @POST("device/push-token") fun savePushToken(@Body request: SavePushTokenRequest): Call<Response<Map<String, Boolean>>>
    }

    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun savePushToken(request: SavePushTokenRequest): ApiResult = service.savePushToken(request).awaitResult()
}
