/*
 * Implements ApiService by turning each call into a cold Flow that, when collected, builds a
 * request object, sends it through a light-survey or survey client, and passes the ApiResult to
 * emitResult. emitResult hands the result, the flow's collector and userService to
 * ApiServiceDefaults.emitResult. Clients are rebuilt from userService.load() on every property
 * access, so no client or token is kept between calls. Four methods differ only in the
 * AcquisitionChannel given to SurveyRequest.create.
 */
package app.account

import api.ApiResult
import app.account.ApiService.ApiServiceDefaults
import app.api.LightSurveyConfig
import app.api.SurveyConfig
import app.core.AppUserService
import app.model.AcquisitionChannel
import com.valronex.absurvey.dto.request.AnswerLightSurveyDetailRequest
import com.valronex.absurvey.dto.request.ApplyLightSurveyRequest
import com.valronex.absurvey.dto.request.LightSurveyCommentLikeRequest
import com.valronex.absurvey.dto.request.LightSurveyCommentRequest
import com.valronex.absurvey.dto.request.LightSurveyDetailCommentsRequest
import com.valronex.absurvey.dto.request.LightSurveyDetailRequest
import com.valronex.absurvey.dto.request.ReportLightSurveyCommentRequest
import com.valronex.absurvey.dto.request.SurveyRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class LightSurveyRepository(
    /** Source of the stored app user; also handed to [ApiServiceDefaults.emitResult]. */
    private val userService: AppUserService
) : ApiService {

    /**
     * Nothing runs until the Flow is collected, and each collection builds a fresh request and
     * client, so a token stored after the Flow was created is still used.
     */
    override fun fetchAnswersSince(reNo: String, since: Long): Flow<Any?> = flow {
        // This reads api, and the next line reads it again; each read calls userService.load(), so
        // the request's token and the client come from two separate loads.
        val request = LightSurveyCommentLikeRequest(api.sessionToken, reNo, since)
        val cfg = api
        val result = cfg.likeLightSurveyComment(request)
        emitResult(result, this, userService)
    }

    override fun registerDevice(reNo: String, message: String): Flow<Any?> = flow {
        val request = LightSurveyCommentRequest(api.sessionToken, reNo, message)
        val cfg = api
        val result = cfg.postLightSurveyComment(request)
        emitResult(result, this, userService)
    }

    override fun login(reNo: String, key: String): Flow<Any?> = flow {
        val request = AnswerLightSurveyDetailRequest(api.sessionToken, reNo, key)
        val cfg = api
        val result = cfg.answerLightSurveyDetail(request)
        emitResult(result, this, userService)
    }

    override fun fetchUserInfo(): Flow<Any?> = flow {
        val cfg = api
        val result = cfg.fetchLightSurveys()
        emitResult(result, this, userService)
    }

    /**
     * Uses apiSurvey rather than api. fetchSettings, fetchTerms, fetchCampaigns and fetchConfig
     * are the same call with channels Ad, Domestic, Overseas and Partner.
     */
    override fun fetchSettings(): Flow<Any?> = flow {
        val cfg = apiSurvey
        val request = SurveyRequest.create(AcquisitionChannel.Ad)
        val result = cfg.fetchSurveys(request)
        emitResult(result, this, userService)
    }

    /**
     * Passes this repository as the service, together with the collector supplied by the flow
     * builder, so the shared default emits into the caller's flow.
     */
    override suspend fun emitResult(result: ApiResult, collector: FlowCollector<Any?>, userService: AppUserService) {
        ApiServiceDefaults.emitResult(this, result, collector, userService)
    }

    override fun submitAnswer(reNo: String, questionId: Long, choice: Int): Flow<Any?> = flow {
        val request = ReportLightSurveyCommentRequest(api.sessionToken, reNo, questionId, choice)
        val cfg = api
        val result = cfg.reportLightSurveyComment(request)
        emitResult(result, this, userService)
    }

    override fun fetchTerms(): Flow<Any?> = flow {
        val cfg = apiSurvey
        val request = SurveyRequest.create(AcquisitionChannel.Domestic)
        val result = cfg.fetchSurveys(request)
        emitResult(result, this, userService)
    }

    override fun fetchCampaigns(): Flow<Any?> = flow {
        val cfg = apiSurvey
        val request = SurveyRequest.create(AcquisitionChannel.Overseas)
        val result = cfg.fetchSurveys(request)
        emitResult(result, this, userService)
    }

    /**
     * reNo and name may be null and go into ApplyLightSurveyRequest unchanged; title and both
     * answers are required.
     */
    override fun updateProfile(
        reNo: String?, name: String?, title: String, answerA: String, answerB: String
    ): Flow<Any?> = flow {
        val request = ApplyLightSurveyRequest(api.sessionToken, reNo, name, title, answerA, answerB)
        val cfg = api
        val result = cfg.applyLightSurvey(request)
        emitResult(result, this, userService)
    }

    override fun fetchConfig(): Flow<Any?> = flow {
        val cfg = apiSurvey
        val request = SurveyRequest.create(AcquisitionChannel.Partner)
        val result = cfg.fetchSurveys(request)
        emitResult(result, this, userService)
    }

    override fun fetchSurveyById(reNo: String): Flow<Any?> = flow {
        // Unlike the like, comment, answer, report and apply requests, this one carries no session
        // token; only the client built by api holds one.
        val request = LightSurveyDetailRequest(reNo)
        val cfg = api
        val result = cfg.fetchLightSurveyDetail(request)
        emitResult(result, this, userService)
    }

    override fun submitFeedback(reNo: String, id: Long?): Flow<Any?> = flow {
        // id may be null and is passed as is to LightSurveyDetailCommentsRequest.
        val request = LightSurveyDetailCommentsRequest(reNo, id)
        val cfg = api
        val result = cfg.fetchLightSurveyComments(request)
        emitResult(result, this, userService)
    }

    /**
     * Delegates to the shared ApiServiceDefaults.handleResponse, with this repository as the
     * service.
     */
    override fun handleFailure(result: ApiResult) {
        ApiServiceDefaults.handleResponse(this, result)
    }

    /** Builds the light-survey client from the stored app user, falling back to id 0 and an empty token. */
    private val api: LightSurveyConfig
        get() {
            // A stored user with a null appToken keeps its own appId but gets an empty token; for
            // example, appId 7 with a null token gives LightSurveyConfig(7, "").
            val cached = userService.load()
            return if (cached != null) {
                LightSurveyConfig(appId = cached.appId.toLong(), sessionToken = cached.appToken ?: "")
            } else {
                LightSurveyConfig(appId = 0L, sessionToken = "")
            }
        }

    /**
     * Same fallback rules as api, but builds the SurveyConfig client that the four survey-list
     * fetches use.
     */
    private val apiSurvey: SurveyConfig
        get() {
            val cached = userService.load()
            return if (cached != null) {
                SurveyConfig(appId = cached.appId.toLong(), sessionToken = cached.appToken ?: "")
            } else {
                SurveyConfig(appId = 0L, sessionToken = "")
            }
        }
}
