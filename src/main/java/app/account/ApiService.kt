/*
 * Declares the account and survey endpoints as flows whose items are untyped response bodies, and
 * inherits the shared result decoding from ResponseHandler. ApiServiceDefaults lets an
 * implementation route a result through ResponseDecoder explicitly, either to turn a failure into
 * a thrown error or to emit a success body after its side effects.
 */
package app.account

import api.ApiResult
import app.account.ResponseHandler.ResponseDecoder
import app.core.AppUserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface ApiService: ResponseHandler {
    fun login(username: String, password: String): Flow<Any?>
    fun updateProfile(token:String?, name:String?, lastname:String, email:String, phone:String): Flow<Any?>
    fun registerDevice(token:String, deviceId:String): Flow<Any?>
    fun fetchCampaigns(): Flow<Any?>
    fun fetchConfig(): Flow<Any?>
    fun submitAnswer(token:String, surveyId:Long, answerId:Int): Flow<Any?>
    fun fetchUserInfo(): Flow<Any?>
    fun fetchSurveyById(token: String): Flow<Any?>
    fun submitFeedback(token: String, campaignId: Long?): Flow<Any?>
    fun fetchTerms(): Flow<Any?>
    fun fetchAnswersSince(token: String, since: Long): Flow<Any?>
    fun fetchSettings(): Flow<Any?>

    /**
     * Both functions only forward to the matching ResponseDecoder function and pass the service as
     * the handler, so a failure given to emitResult ends in this service's handleFailure.
     */
    object ApiServiceDefaults {
        fun handleResponse(service: ApiService, result: ApiResult) {
            ResponseDecoder.handleResponse(service, result)
        }

        suspend fun emitResult(
            service: ApiService,
            result: ApiResult,
            flow: FlowCollector<Any?>,
            userService: AppUserService
        ) {
            ResponseDecoder.emitResult(service, result, flow, userService)
        }
    }
}
