package app.core

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's settings store (SharedPreferences). One store for every caller: the theme mode that
 * AppThemeSwitchActivity saves is the one MyApplication applies at start.
 */
class AppPreference(context: Context) {

    private val prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    fun getThemeMode(): Int = prefs.getInt(KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun setThemeMode(mode: Int) {
        prefs.edit().putInt(KEY_THEME_MODE, mode).apply()
    }

    // Version code of the app version last recorded by AppVersionTracker
    var appVersionCurrent: Long
        get() = prefs.getLong(KEY_APP_VERSION_CURRENT, 0L)
        set(value) = prefs.edit().putLong(KEY_APP_VERSION_CURRENT, value).apply()

    // Install time of the current app version, in epoch milliseconds
    var appVersionCurrentInstallTime: Long
        get() = prefs.getLong(KEY_APP_VERSION_INSTALL_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_APP_VERSION_INSTALL_TIME, value).apply()

    // Set once the user accepts the terms of use on the first-run terms screen
    fun isAcceptTermsOfUse(): Boolean = prefs.getBoolean(KEY_ACCEPT_TERMS_OF_USE, false)

    fun setAcceptTermsOfUse(accepted: Boolean) {
        prefs.edit().putBoolean(KEY_ACCEPT_TERMS_OF_USE, accepted).apply()
    }

    // Set once the first-run walkthrough has been gone through
    fun isTutorialCompleted(): Boolean = prefs.getBoolean(KEY_TUTORIAL_COMPLETED, false)

    fun setTutorialCompleted(completed: Boolean) {
        prefs.edit().putBoolean(KEY_TUTORIAL_COMPLETED, completed).apply()
    }

    // "yyyyMMdd" of the day the in-app review flow was last launched; null before the first time
    var lastLaunchReviewFlowDate: String?
        get() = prefs.getString(KEY_LAST_LAUNCH_REVIEW_FLOW_DATE, null)
        set(value) = prefs.edit().putString(KEY_LAST_LAUNCH_REVIEW_FLOW_DATE, value).apply()

    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
        const val KEY_ACCEPT_TERMS_OF_USE = "accept_terms_of_use"
        const val KEY_TUTORIAL_COMPLETED = "tutorial_completed"
        const val KEY_APP_VERSION_INSTALL_TIME = "app_version_current_install_time"
        const val KEY_LAST_LAUNCH_REVIEW_FLOW_DATE = "last_launch_review_flow_date"
        const val KEY_APP_VERSION_CURRENT = "app_version_current"
    }
}
