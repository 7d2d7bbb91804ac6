package app.core

import android.content.Context
import app.exchange.AllowedHosts
import android.content.SharedPreferences
import api.ApiResult
import app.api.RemoteConfigClient
import com.valronex.absurvey.dto.response.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The campaign service that screens inject (BaseActivity.apiService). Its campaign members
 * (observeCampaign, openCampaign, remoteConfig) come in with their callers, BaseSceneFragment and
 * the survey screens.
 */
class CampaignManager(private val context: Context) {

    /**
     * Hands the campaign state of the flag to the banner: the callback runs once now, and the
     * banner then decides from its stored display flag.
     */
    fun observeCampaign(flag: CampaignFlag, onChanged: () -> Unit) {
        onChanged()
    }

    // Opens the campaign page of the flag: <base>/campaign/<path>/
    fun openCampaign(context: Context, flag: CampaignFlag) {
        // e.g. FlatOfferWall opens <base>/campaign/mission/.
        WebLauncher.openInCustomTab(context, "${AllowedHosts.getBaseUrl()}/campaign/${flag.path}/")
    }

    /**
     * The remote switches the screens read (reward_interstitial, is_result_share_text_under_line).
     * They are kept in the "remote_config" preferences; a switch never set reads as off.
     */
    fun remoteConfig(): RemoteConfig =
        RemoteConfig(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE))

    class RemoteConfig(private val prefs: SharedPreferences) {
        fun isEnabled(key: String): Boolean = getBoolean(key)

        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

        // A value never fetched (or a switch) reads as ""
        fun getString(key: String): String = (prefs.all[key] as? String) ?: ""
    }

    /**
     * SupervisorJob: one failed fetch does not cancel the scope for later fetches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Fetches the remote settings in the background into the "remote_config" preferences
     * ("true"/"false" as switches, other values as strings); a failed fetch keeps the values of
     * the last one. Nothing is fetched before the app has a token.
     */
    fun fetch() {
        // Without a user or token nothing is fetched, and values from an earlier fetch stay.
        val user = AppUserService(context).load() ?: return
        val appToken = user.appToken ?: return
        scope.launch {
            // Any exception becomes null and is treated like a non-success result.
            val result = runCatching { RemoteConfigClient(user.appId, appToken).fetchConfig() }.getOrNull()
            @Suppress("UNCHECKED_CAST")
            val values = ((result as? ApiResult.ApiSuccess)?.payload as? Response<Map<String, String>>)?.body ?: return@launch
            val editor = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
            // Only the exact texts "true" and "false" become booleans; "TRUE" is stored as a
            // string.
            values.forEach { (key, value) ->
                if (value == "true" || value == "false") editor.putBoolean(key, value.toBoolean()) else editor.putString(key, value)
            }
            // Keys absent from the response keep their old values; nothing is removed.
            editor.apply()
        }
    }
}
