package userprofile

import androidx.lifecycle.MutableLiveData
import app.account.SurveyService
import app.exchange.BaseViewModel

class LoginViewModel(
    private val repository: SurveyService
) : BaseViewModel() {

    /**
     * The setter is private, so outside code can only observe the result.
     */
    var loginResult = MutableLiveData<Any?>()
        private set

    fun login(email: String, pass: String) {
        // resetPassword is called with the email and pass given to login.
        subscribe(repository.resetPassword(email, pass), loginResult)
    }
}
