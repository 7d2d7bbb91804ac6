package app.exchange

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.account.AuthService
import app.core.AppPreference
import com.valronex.absurvey.dto.response.DeviceInformationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Sends the device information (with the last advertising id) when the app becomes active, and
 * shows the OS update dialog when the OS is below the server's minimum, or the app update dialog
 * when this app version is no longer the target version.
 */
class DeviceInfoChecker(
    private val activity: AppCompatActivity,
    private val authService: AuthService,
    private val appPreference: AppPreference
) {

    fun checkDeviceInfo(tag: String) {
        // The request runs on IO; a failure is swallowed by catch, so no dialog shows then.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            authService.updateDeviceInformation(appPreference.getAndroidAdvertisingId())
                .catch { }
                .collect { response ->
                    activity.lifecycleScope.launch {
                        showUpdateDialog(response as DeviceInformationResponse, tag)
                    }
                }
        }
    }

    private fun showUpdateDialog(response: DeviceInformationResponse, tag: String) {
        val manager = activity.supportFragmentManager
        // One dialog at a time under the tag, and none once the state is saved
        if (manager.isStateSaved || manager.findFragmentByTag(tag) != null) {
            return
        }
        val minSdkVersion = response.minSdkVersion
        // The OS check wins: an outdated OS gets only the OS dialog, even when the app version is
        // also behind.
        if (minSdkVersion != null && Build.VERSION.SDK_INT < minSdkVersion) {
            OsUpdateRequiredDialog().show(manager, tag)
        } else if (!response.isTargetVersion) {
            UpdateDialogFragment().show(manager, tag)
        }
    }
}
