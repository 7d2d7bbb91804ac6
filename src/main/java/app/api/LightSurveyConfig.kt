/*
 * Wraps the light-survey endpoints of one app install. Every suspend method posts through a
 * Retrofit service built at construction and returns the ApiResult that awaitResult casts from the
 * call's body. Unlike the Int-keyed clients, appId arrives as Long and is passed to
 * ApiClient.create unchanged. sessionToken fills the app-token header and seeds the client token
 * that is rebuilt for each request.
 */
package app.api

import api.ApiResult
import com.valronex.absurvey.dto.request.AnswerLightSurveyDetailRequest
import com.valronex.absurvey.dto.request.ApplyLightSurveyRequest
import com.valronex.absurvey.dto.request.LightSurveyCommentLikeRequest
import com.valronex.absurvey.dto.request.LightSurveyCommentRequest
import com.valronex.absurvey.dto.request.LightSurveyDetailCommentsRequest
import com.valronex.absurvey.dto.request.LightSurveyDetailRequest
import com.valronex.absurvey.dto.request.ReportLightSurveyCommentRequest
import com.valronex.absurvey.dto.response.AnswerLightSurveyDetailResponse
import com.valronex.absurvey.dto.response.LightSurveyCommentResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailCommentsResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailResponse
import com.valronex.absurvey.dto.response.LightSurveyResponse
import com.valronex.absurvey.dto.response.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Light (two-choice) survey calls of the app install [appId], authorised by [sessionToken] (the
 * app token).
 */
class LightSurveyConfig(val appId: Long, val sessionToken: String) {

    /**
     * Only fetchLightSurveys posts with no body; the other seven send their request object as
     * JSON. The like, report and apply calls declare their data as Any, so Gson decodes it without
     * a typed model.
     */
    private interface Service {
        @POST("light-surveys") fun fetchLightSurveys(): Call<Response<LightSurveyResponse>>
        @POST("light-surveys/detail") fun fetchLightSurveyDetail(@Body request: LightSurveyDetailRequest): Call<Response<LightSurveyDetailResponse>>
        @POST("light-surveys/comments") fun fetchLightSurveyComments(@Body request: LightSurveyDetailCommentsRequest): Call<Response<LightSurveyDetailCommentsResponse>>
        @POST("light-surveys/answer") fun answerLightSurveyDetail(@Body request: AnswerLightSurveyDetailRequest): Call<Response<AnswerLightSurveyDetailResponse>>
        @POST("light-surveys/comment") fun postLightSurveyComment(@Body request: LightSurveyCommentRequest): Call<Response<LightSurveyCommentResponse>>
        @POST("light-surveys/comment/like") fun likeLightSurveyComment(@Body request: LightSurveyCommentLikeRequest): Call<Response<Any>>
        @POST("light-surveys/comment/report") fun reportLightSurveyComment(@Body request: ReportLightSurveyCommentRequest): Call<Response<Any>>
        @POST("light-surveys/apply") fun applyLightSurvey(@Body request: ApplyLightSurveyRequest): Call<Response<Any>>
    }

    /**
     * Because the service is built here, the base URL, including the system-property override, is
     * read once when the object is constructed.
     */
    private val service = ApiClient.create(Service::class.java, appId, sessionToken)

    /**
     * All eight methods go through the same service and headers, so a change to appId or
     * sessionToken needs a new instance.
     */
    suspend fun fetchLightSurveys(): ApiResult = service.fetchLightSurveys().awaitResult()
    suspend fun fetchLightSurveyDetail(request: LightSurveyDetailRequest): ApiResult = service.fetchLightSurveyDetail(request).awaitResult()
    suspend fun fetchLightSurveyComments(request: LightSurveyDetailCommentsRequest): ApiResult = service.fetchLightSurveyComments(request).awaitResult()
    suspend fun answerLightSurveyDetail(request: AnswerLightSurveyDetailRequest): ApiResult = service.answerLightSurveyDetail(request).awaitResult()
    suspend fun postLightSurveyComment(request: LightSurveyCommentRequest): ApiResult = service.postLightSurveyComment(request).awaitResult()
    suspend fun likeLightSurveyComment(request: LightSurveyCommentLikeRequest): ApiResult = service.likeLightSurveyComment(request).awaitResult()
    suspend fun reportLightSurveyComment(request: ReportLightSurveyCommentRequest): ApiResult = service.reportLightSurveyComment(request).awaitResult()
    suspend fun applyLightSurvey(request: ApplyLightSurveyRequest): ApiResult = service.applyLightSurvey(request).awaitResult()
}
