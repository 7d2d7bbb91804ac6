package app.core

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * Records the running app version in AppPreference, and the time this version was first
 * started (its install time), which AppUserService.needsRegenerate compares the app token with.
 */
class AppVersionTracker(private val context: Context) {

    private val settings = AppPreference(context)

    fun recordAppVersion() {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        // Only a change of version code moves the install time; repeated calls within one version
        // keep it.
        if (settings.appVersionCurrent != versionCode) {
            settings.appVersionCurrent = versionCode
            settings.appVersionCurrentInstallTime = System.currentTimeMillis()
        }
    }
}
