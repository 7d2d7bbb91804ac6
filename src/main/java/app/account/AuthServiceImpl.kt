/*
 * Implements the account calls as flow builders. When a flow is collected, it builds an
 * AccountConfig from the stored user, calls one request method on it, and hands the response, the
 * flow's collector and the user service to emitResult. Nothing runs until collection, so the
 * stored user is read then, not when the method is called. Only requestOneTimeToken can skip the
 * request, by emitting a stored session token instead.
 */
package app.account

import app.api.AccountConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.DeviceInformationUpdateRequest
import com.valronex.absurvey.dto.request.MailAuthRequest
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthServiceImpl(
    private val appUserService: AppUserService
) : AuthService {

    /**
     * Rebuilt on every call from the currently stored user; with no user, appId falls back to 0
     * and appToken to an empty string.
     */
    private fun getAuthContext(): AccountConfig {
        val user = appUserService.load()
        val appId = user?.appId ?: 0
        val appTokenResolved = user?.appToken ?: ""
        return AccountConfig(
            appId = appId,
            appToken = appTokenResolved
        )
    }

    override fun requestOneTimeToken(): Flow<Any?> = flow {
        // A session token already stored is emitted directly instead of requesting a new one
        val sessionToken = appUserService.load()?.getSessionToken()
        if (sessionToken != null) {
            // The stored token is paired with 0L, and the flow ends here without calling
            // emitResult.
            val cached = OneTimeTokenResponse(sessionToken, 0L)
            emit(cached)
            return@flow
        }
        // Reached only when no session token is stored, which includes the case where no user is
        // stored.
        val response = getAuthContext().requestOneTimeToken()
        emitResult(response, this, appUserService)
    }

    override fun requestMailAuth(oneTimeToken: String, moAccount: String): Flow<Any?> = flow {
        val request = MailAuthRequest(
            appToken = getAuthContext().appToken,
            oneTimeToken = oneTimeToken,
            moAccount = moAccount
        )
        val response = getAuthContext().authenticateByMail(request)
        emitResult(response, this, appUserService)
    }

    override fun requestTokenRefresh(): Flow<Any?> = flow {
        val response = getAuthContext().regenerateToken()
        emitResult(response, this, appUserService)
    }

    override fun requestAccountSync(): Flow<Any?> = flow {
        val response = getAuthContext().fetchAccount()
        emitResult(response, this, appUserService)
    }

    override fun updateDeviceInformation(token: String?): Flow<Any?> = flow {
        // adId carries the token argument as given, so a null token is passed through unchanged.
        val request = DeviceInformationUpdateRequest(
            appToken = getAuthContext().appToken,
            adId = token
        )
        val response = getAuthContext().updateDeviceInformation(request)
        emitResult(response, this, appUserService)
    }

    /**
     * Asks the server for a new install's app token; made while no user is stored, so the context
     * carries id 0 and an empty token.
     */
    override fun registerToken(): Flow<Any?> = flow {
        val response = getAuthContext().registerToken()
        emitResult(response, this, appUserService)
    }
}
