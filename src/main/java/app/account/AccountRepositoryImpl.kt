/*
 * Exposes account operations (account info, sign-up, sign-in, password reset, notification
 * settings, logout, rank history) as cold flows that run only when collected. Each flow builds an
 * AccountApi from the user saved in AppUserService at that moment, builds a request carrying that
 * API's appToken where one is needed, and awaits the call. It then passes the result to emitResult
 * along with the collector and the user service.
 */
package app.account

import app.api.AccountApi
import app.core.AppUserService
import com.valronex.absurvey.dto.request.AccountDetailRequest
import com.valronex.absurvey.dto.request.IdentityVerificationRequest
import com.valronex.absurvey.dto.request.LoginRequest
import com.valronex.absurvey.dto.request.RegisterAccountRequest
import kotlinx.coroutines.flow.flow

class AccountRepositoryImpl(
    private val appUserService: AppUserService
) : SurveyService {

    // Built from the stored user on every access; falls back to an empty token when no user is saved.
    private val accountApi: AccountApi
        get() {
            // load runs on every access, so a flow that reads accountApi.appToken and then calls
            // accountApi builds two separate instances, each from a fresh load.
            val user = appUserService.load()
            return if (user != null) {
                AccountApi(user.appId, user.appToken ?: "")
            } else {
                // With no saved user, calls go out with appId 0 as well as an empty token.
                AccountApi(0, "")
            }
        }

    /**
     * Nothing is fetched when getAccountInfo is called; fetchAccount runs once per collection of
     * the returned flow.
     */
    override fun getAccountInfo() = flow {
        val result = accountApi.fetchAccount()
        // The result is passed to emitResult together with this collector and the user service.
        emitResult(result, this, appUserService)
    }

    override fun signUp(pass: String, birthdayDate: String, type: String) = flow {
        val request = IdentityVerificationRequest(
            accountApi.appToken,
            pass,
            birthdayDate,
            type
        )
        val result = accountApi.verifyIdentity(request)
        emitResult(result, this, appUserService)
    }

    override fun signIn(mail: String, pass: String) = flow {
        val request = LoginRequest(
            accountApi.appToken,
            mail,
            pass
        )
        val result = accountApi.loginAccount(request)
        emitResult(result, this, appUserService)
    }

    override fun resetPassword(mail: String, pass: String) = flow {
        val request = RegisterAccountRequest(
            accountApi.appToken,
            mail,
            pass
        )
        val result = accountApi.registerAccount(request)
        emitResult(result, this, appUserService)
    }

    /**
     * All four settings are nullable and are passed into AccountDetailRequest exactly as given.
     */
    override fun updateNotifications(
        email: String?,
        notifications: Boolean?,
        mpush: Boolean?,
        receiveNews: Boolean?
    ) = flow {
        val request = AccountDetailRequest(
            accountApi.appToken,
            email,
            notifications,
            mpush,
            receiveNews
        )
        val result = accountApi.updateAccountDetails(request)
        emitResult(result, this, appUserService)
    }

    override fun logout() = flow {
        val result = accountApi.logout()
        emitResult(result, this, appUserService)
    }

    /**
     * The API is rebuilt at collection time, so this uses whichever user is saved when the flow is
     * collected, not when it was created.
     */
    override fun getRankHistory() = flow {
        val result = accountApi.fetchRankHistory()
        emitResult(result, this, appUserService)
    }
}
