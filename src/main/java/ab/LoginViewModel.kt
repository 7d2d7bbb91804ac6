package ab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthService
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.MailAuthResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse

/**
 * Log-in from a mail-auth link: a one-time token is fetched first, then sent with the link's
 * mo_account. Failures of either call go to the error handler.
 */
class LoginViewModel(private val authService: AuthService) : BaseViewModel() {

    private val _success = MutableLiveData<MailAuthResponse>()
    val success: LiveData<MailAuthResponse> = _success

    // FlowViewModel's errorHandler property already owns the JVM name setErrorHandler
    @JvmName("useErrorHandler")
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    fun login(moAccount: String) {
        // The mail-auth call is made only inside the token's collector, so it never starts before
        // a token arrives.
        collectWith(authService.requestOneTimeToken()) { response ->
            val token = (response as OneTimeTokenResponse).oneTimeToken
            // The mail-auth response goes to success, so observers see a value only when both
            // calls succeeded.
            subscribe(authService.requestMailAuth(token, moAccount), _success)
        }
    }
}
