package push

import android.util.Log
import app.api.PushConfig
import app.core.AppUserService
import com.google.firebase.messaging.FirebaseMessaging
import com.valronex.absurvey.dto.request.SavePushTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Registers this device's FCM token with the server (SavePushTokenRequest), so that pushes reach
 * the signed-in install.
 */
class PushRegistry(private val userStore: AppUserService) {

    /**
     * SupervisorJob: one failed save does not cancel the scope, so later registrations still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Asks FCM for the current token and registers it once it arrives.
     */
    fun register() {
        // Only success is handled; if FCM gives no token, nothing is sent until register() is
        // called again.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> registerToken(token) }
    }

    /**
     * Sends the token with the install's app token. Before the app has a token nothing is sent;
     * the next register() after sign-in sends it.
     */
    fun registerToken(token: String) {
        val user = userStore.load() ?: return
        val appToken = user.appToken ?: return
        scope.launch {
            // Failures are only logged; there is no retry, so a failed save waits for the next
            // registration.
            runCatching { PushConfig(user.appId, appToken).savePushToken(SavePushTokenRequest(appToken, token)) }
                .onFailure { Log.w(TAG, "push token not saved", it) }
        }
    }

    companion object {
        private const val TAG = "PushRegistry"
    }
}
