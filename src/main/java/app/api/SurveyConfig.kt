/*
 * Wraps the survey-list endpoint. fetchSurveys posts the request as JSON and returns the ApiResult
 * from awaitResult. appId is already Long, so it goes to ApiClient.create unconverted, and
 * sessionToken serves as the app token.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.SurveyRequest
import com.valronex.absurvey.dto.response.Response
import com.valronex.absurvey.dto.response.SurveyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Survey list calls of the app install [appId], authorised by [sessionToken] (the app token).
 */
class SurveyConfig(val appId: Long, val sessionToken: String) {

    private interface Service {
        @POST("surveys") fun fetchSurveys(@Body request: SurveyRequest): Call<Response<SurveyResponse>>
    }

    private val service = ApiClient.create(Service::class.java, appId, sessionToken)

    suspend fun fetchSurveys(request: SurveyRequest): ApiResult = service.fetchSurveys(request).awaitResult()
}
