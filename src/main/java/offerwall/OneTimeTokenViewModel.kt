/*
 * Requests a one-time token through AuthService and gives it to the caller as LiveData.
 * fetchOneTimeToken returns a new LiveData at once and passes the call to BaseViewModel's request
 * with success and error callbacks. A success posts the token, and a failure goes to onError,
 * leaving the LiveData without a value.
 */
package offerwall

import app.account.AuthService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import app.exchange.BaseViewModel
import kotlinx.coroutines.launch

class OneTimeTokenViewModel(
    private val applicationRepository: AuthService
) : BaseViewModel() {

    fun fetchOneTimeToken(onError: (Throwable) -> Unit): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        request<OneTimeTokenResponse>(
            applicationRepository.requestOneTimeToken(), onError = onError, onSuccess = { liveData.postToken(it) }
        )
        return liveData
    }

    private fun MutableLiveData<String>.postToken(response: OneTimeTokenResponse) {
        viewModelScope.launch {
            // Because it is launched in viewModelScope, nothing is posted once the ViewModel is
            // cleared, and postValue delivers to observers on the main thread.
            postValue(response.oneTimeToken)
        }
    }
}
