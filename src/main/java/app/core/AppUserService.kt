package app.core

import android.content.Context
import app.model.RegistrationStatus
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.dto.response.LoginResponse
import com.valronex.absurvey.dto.response.MailAuthResponse

/**
 * The app's user store, kept in SharedPreferences.
 */
class AppUserService(context: Context) {

    /**
     * Kept apart from AppPreference; clearing one leaves the other.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Read for the version install time that needsRegenerate compares with.
     */
    private val settings = AppPreference(context)

    /**
     * The stored user, or null when no app token has been saved yet.
     */
    fun load(): User? = prefs.getString(KEY_APP_TOKEN, null)?.let { User() }

    /**
     * Keeps the latest `moStatus` the server sent with a response.
     */
    fun updateMoStatus(status: Int) {
        // Defaulting to the new status makes the first save count as unchanged, so nothing is
        // announced then.
        val changed = prefs.getInt(KEY_MO_STATUS, status) != status
        prefs.edit().putInt(KEY_MO_STATUS, status).apply()
        // A change is announced to the home screen, which reloads or logs out on it
        val registrationStatus = RegistrationStatus.values().firstOrNull { it.value == status }
        // Codes with no matching RegistrationStatus are stored but never announced.
        if (changed && registrationStatus != null) {
            AppBroadcastAction.AppBroadcastEvent.UpdatedMonitorStatus(registrationStatus).send()
        }
    }

    /**
     * Records the monitor's registration status, as the server's moStatus does.
     */
    fun saveRegistrationStatus(status: RegistrationStatus) {
        updateMoStatus(status.value)
    }

    /**
     * True once the server has reported the survey monitor as registered.
     */
    fun hasMonitorSettings(): Boolean =
        prefs.getInt(KEY_MO_STATUS, RegistrationStatus.UnRegistered.value) == RegistrationStatus.Registered.value

    /**
     * True while this install holds an app token, so the server knows the user.
     */
    fun isLoggedIn(): Boolean = load() != null

    /**
     * True when the server has reported the account as deleted.
     */
    fun isAccountBlocked(): Boolean =
        prefs.getInt(KEY_MO_STATUS, RegistrationStatus.UnRegistered.value) == RegistrationStatus.Deleted.value

    /**
     * True for a user the server still serves: an app token is held and the account is not deleted.
     */
    fun isActive(): Boolean = isLoggedIn() && !isAccountBlocked()

    /**
     * True when the app token was issued before the running app version was installed
     * (AppVersionTracker records that time), so a new token has to be asked for.
     */
    fun needsRegenerate(): Boolean =
        isLoggedIn() && prefs.getLong(KEY_APP_TOKEN_SAVED_AT, 0L) < settings.appVersionCurrentInstallTime

    /**
     * Keeps the account that a mail-auth link logged in to.
     */
    fun saveAuth(response: MailAuthResponse) {
        prefs.edit()
            .putString(KEY_INFLOW_SOURCE, response.inflowSource)
            .putString(KEY_BIRTHDAY, response.birthday)
            .putString(KEY_MO_PUBLIC_TOKEN, response.moPublicToken)
            .apply()
    }

    /**
     * Saves the app token and id the server issued for this install.
     */
    fun save(appToken: String, encryptedAppToken: String, apId: Int) {
        // The saved-at time is what needsRegenerate compares with the version install time.
        prefs.edit()
            .putString(KEY_APP_TOKEN, appToken)
            .putString(KEY_ENCRYPTED_APP_TOKEN, encryptedAppToken)
            .putInt(KEY_APP_ID, apId)
            .putLong(KEY_APP_TOKEN_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    /**
     * Replaces the app token, keeping the app id.
     */
    fun setAppToken(appToken: String) {
        // Refreshing the saved-at time clears needsRegenerate until the next version change.
        prefs.edit()
            .putString(KEY_APP_TOKEN, appToken)
            .putLong(KEY_APP_TOKEN_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    /**
     * Inner class: each property reads the store live, so a User sees saves made after it was
     * created.
     */
    inner class User {
        /**
         * 0 until save has stored an id.
         */
        val appId: Int get() = prefs.getInt(KEY_APP_ID, 0)
        val appToken: String? get() = prefs.getString(KEY_APP_TOKEN, null)
        val publicKey: String? get() = prefs.getString(KEY_MO_PUBLIC_TOKEN, null)

        /**
         * The saved one-time token while it has not expired, else null.
         */
        fun getSessionToken(): String? {
            // A missing expiry reads as 0, so the token then counts as expired.
            val expireDate = prefs.getLong(KEY_ONE_TIME_TOKEN_EXPIRE, 0L)
            return prefs.getString(KEY_ONE_TIME_TOKEN, null)
                ?.takeIf { expireDate > System.currentTimeMillis() }
        }

        /**
         * expireDate is in epoch milliseconds, compared with System.currentTimeMillis().
         */
        fun saveOneTimeToken(oneTimeToken: String, expireDate: Long) {
            prefs.edit()
                .putString(KEY_ONE_TIME_TOKEN, oneTimeToken)
                .putLong(KEY_ONE_TIME_TOKEN_EXPIRE, expireDate)
                .apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "app_user"
        private const val KEY_APP_TOKEN = "app_token"
        private const val KEY_MO_STATUS = "mo_status"
        private const val KEY_ONE_TIME_TOKEN = "one_time_token"
        private const val KEY_ONE_TIME_TOKEN_EXPIRE = "one_time_token_expire"
        private const val KEY_ENCRYPTED_APP_TOKEN = "encrypted_app_token"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_APP_TOKEN_SAVED_AT = "app_token_saved_at"
        private const val KEY_INFLOW_SOURCE = "inflow_source"
        private const val KEY_BIRTHDAY = "birthday"
        private const val KEY_MO_PUBLIC_TOKEN = "mo_public_token"
    }

    /**
     * True for a registered survey monitor (the server's moStatus is Registered).
     */
    fun isRegistered(): Boolean = hasMonitorSettings()

    /**
     * Records a new monitor status; a change is told to the screens once, by updateMoStatus
     * (MainActivity logs out on Deleted).
     */
    fun updateStatus(status: RegistrationStatus) {
        // Goes through updateMoStatus, so an unchanged status is not announced again.
        saveRegistrationStatus(status)
    }

    // The profile screen's switch for the app's own (local) notifications
    fun isLocalNotificationEnabled(): Boolean = prefs.getBoolean("local_notification_enabled", true)

    fun setLocalNotificationEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("local_notification_enabled", enabled).apply()
    }

    /**
     * Logout: the stored user (app token, tokens and statuses) is removed.
     */
    fun deactivate() {
        // Also removes the app token, so load returns null and isLoggedIn turns false; the
        // notification switch returns to its default of true.
        prefs.edit().clear().apply()
    }

    /**
     * True for a user who has not registered as a survey monitor yet (e.g. right after the
     * first-run tutorial).
     */
    fun isGuest(): Boolean = !isRegistered()

    /**
     * Keeps the account that a mail and password log-in signed in to.
     */
    fun saveLogin(response: LoginResponse) {
        // Leaves the app token untouched; only profile data and the public key change.
        prefs.edit()
            .putString(KEY_INFLOW_SOURCE, response.inflowSource)
            .putString(KEY_BIRTHDAY, response.birthday)
            .putString(KEY_MO_PUBLIC_TOKEN, response.moPublicToken)
            .apply()
    }
}
