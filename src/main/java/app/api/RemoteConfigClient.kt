package app.api

import api.ApiResult
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.POST

/**
 * The app's remote settings (flags and values by key) of the app install [appId], authorised by
 * [appToken].
 */
class RemoteConfigClient(val appId: Int, val appToken: String) {

    private interface Service {
        /**
         * Values arrive as strings keyed by name; callers must parse flags and numbers themselves.
         */
        @POST("config") fun fetchConfig(): Call<Response<Map<String, String>>>
    }

    private val service = ApiClient.create(Service::class.java, appId.toLong(), appToken)

    suspend fun fetchConfig(): ApiResult = service.fetchConfig().awaitResult()
}
