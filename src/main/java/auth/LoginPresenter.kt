package auth

import androidx.lifecycle.lifecycleScope
import app.account.SurveyService
import com.valronex.absurvey.scenes.user.UserAuthenticationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Identity check of the logged-in member: the password and birthday are sent to the server, and
 * the screen hears back through showNoticeDialog on success or onError on failure.
 */
class LoginPresenter(val activity: UserAuthenticationActivity) {
    /**
     * inject is lazy, so the service is resolved from Koin on first use, not when the presenter is
     * built.
     */
    private val surveyStore: SurveyService by activity.inject()

    fun login(password: String, birthday: String) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // This runs on IO. Both outcomes are relaunched on lifecycleScope's main dispatcher
            // before they touch the activity.
            surveyStore.signUp(password, birthday, VERIFY_TYPE)
                .catch { error -> activity.lifecycleScope.launch { activity.onError(error) } }
                .collect { activity.lifecycleScope.launch { activity.showNoticeDialog() } }
        }
    }

    companion object {
        // The check is asked for before a point exchange (ExchangeDetailFragment opens the screen).
        private const val VERIFY_TYPE = "exchange"
    }
}
