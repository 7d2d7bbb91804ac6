package ab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthService
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.RegenerateTokenResponse

/**
 * Asks the server for a new app token. [loading] true shows the retry button.
 */
class RegenerateTokenViewModel(private val authService: AuthService) : BaseViewModel() {

    /**
     * Public and mutable: the screen sets it, and nothing in this class does.
     */
    val loading = MutableLiveData<Boolean>()

    private val _success = MutableLiveData<RegenerateTokenResponse>()
    val success: LiveData<RegenerateTokenResponse> = _success

    // FlowViewModel's errorHandler property already owns the JVM name setErrorHandler
    @JvmName("useErrorHandler")
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    fun regenerate() {
        // Each call starts a new request; its response is posted to success.
        subscribe(authService.requestTokenRefresh(), _success)
    }
}
