package app.core

import android.content.Context
import app.model.RegistrationStatus

/**
 * The app's user store, kept in SharedPreferences.
 */
class AppUserService(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The stored user, or null when no app token has been saved yet.
     */
    fun load(): User? = prefs.getString(KEY_APP_TOKEN, null)?.let { User() }

    /**
     * Keeps the latest `moStatus` the server sent with a response.
     */
    fun updateMoStatus(status: Int) {
        prefs.edit().putInt(KEY_MO_STATUS, status).apply()
    }

    /**
     * True once the server has reported the survey monitor as registered.
     */
    fun hasMonitorSettings(): Boolean =
        prefs.getInt(KEY_MO_STATUS, RegistrationStatus.UnRegistered.value) == RegistrationStatus.Registered.value

    inner class User {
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
    }
}
