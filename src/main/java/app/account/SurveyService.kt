/*
 * Declares the sign-in, sign-up, notification, password, account, logout and rank-history
 * endpoints as flows of untyped response bodies, sharing ResponseHandler's decoding.
 */
package app.account

import api.ApiResult
import app.core.AppUserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface SurveyService: ResponseHandler {
    fun signIn(email: String, password:String): Flow<Any?>
    fun updateNotifications(token: String?, sms: Boolean?, push: Boolean?, email: Boolean?): Flow<Any?>
    fun signUp(uuid: String, email: String, passwd: String): Flow<Any?>
    fun resetPassword(oldPassword: String, newPassword: String): Flow<Any?>
    fun getAccountInfo(): Flow<Any?>
    fun logout(): Flow<Any?>
    // Monthly ranks and how often each rank was reached (RankHistoryResponse)
    fun getRankHistory(): Flow<Any?>

    /**
     * Explicit forwarders to ResponseDecoder with the service as the handler, so a failure passed
     * to emitResult ends in this service's handleFailure.
     */
    object SurveyServiceDefaults {
        fun handleResponse(service: SurveyService, result: ApiResult) {
            ResponseHandler.ResponseDecoder.handleResponse(service, result)
        }

        suspend fun emitResult(
            service: SurveyService,
            result: ApiResult,
            flow: FlowCollector<Any?>,
            userService: AppUserService
        ) {
            ResponseHandler.ResponseDecoder.emitResult(service, result, flow, userService)
        }
    }
}
