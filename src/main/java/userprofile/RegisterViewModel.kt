package userprofile

import androidx.lifecycle.MutableLiveData
import app.account.SurveyService
import app.exchange.BaseViewModel

class RegisterViewModel(
    private val repository: SurveyService
) : BaseViewModel() {

    /**
     * This is a public mutable LiveData, and callers can also write to it.
     */
    val registerResult = MutableLiveData<Any>()

    fun register(email: String, pass: String) {
        // resetPassword (the account registration call) is called with the email and pass given to register.
        subscribe(repository.resetPassword(email, pass), registerResult)
    }
}
