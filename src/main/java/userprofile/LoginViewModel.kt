package userprofile

import androidx.lifecycle.MutableLiveData
import app.account.AuthService
import app.account.SurveyService
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.LoginResponse
import com.valronex.absurvey.dto.response.RegisterTokenResponse

class LoginViewModel(
    private val repository: SurveyService,
    private val authService: AuthService
) : BaseViewModel() {

    /**
     * The setter is private, so outside code can only observe the result.
     */
    var loginResult = MutableLiveData<LoginResponse>()
        private set

    /**
     * The app token the server issued to this install (CreateOrLoginActivity stores it).
     */
    val registerToken = MutableLiveData<RegisterTokenResponse>()

    fun login(email: String, pass: String) {
        // signIn is called with the email and pass given to login.
        subscribe(repository.signIn(email, pass), loginResult)
    }

    fun start() {
        subscribe(authService.registerToken(), registerToken)
    }
}
