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

    // Install time of the current app version, in epoch milliseconds
    var appVersionCurrentInstallTime: Long
        get() = prefs.getLong(KEY_APP_VERSION_INSTALL_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_APP_VERSION_INSTALL_TIME, value).apply()

    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
        const val KEY_APP_VERSION_INSTALL_TIME = "app_version_current_install_time"
    }
}
