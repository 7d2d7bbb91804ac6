package signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.SurveyService
import app.exchange.BaseViewModel

/**
 * Mail sign-up of the sign-up sheet: registers the mail address and password as the install's
 * account; the server then sends the confirmation mail.
 */
class EmailSignUpViewModel(private val repository: SurveyService) : BaseViewModel() {

    /**
     * Observers learn of the finished registration only through this LiveData.
     */
    private val registrationCompleted = MutableLiveData<Any>()

    fun getRegistrationCompleted(): LiveData<Any> = registrationCompleted

    fun initialize(handler: (Throwable) -> Unit) {
        // This must run before register, so that register's failures reach the handler.
        errorHandler = handler
    }

    fun register(email: String, pass: String) {
        // resetPassword is the account registration call (AccountApi.registerAccount).
        subscribe(repository.resetPassword(email, pass), registrationCompleted)
    }
}
