package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The campaign service that screens inject (BaseActivity.apiService). Its campaign members
 * (observeCampaign, openCampaign, remoteConfig) come in with their callers, BaseSceneFragment and
 * the survey screens.
 */
class CampaignManager(private val context: Context) {

    /**
     * The remote switches the screens read (reward_interstitial, is_result_share_text_under_line).
     * They are kept in the "remote_config" preferences; a switch never set reads as off.
     */
    fun remoteConfig(): RemoteConfig =
        RemoteConfig(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE))

    class RemoteConfig(private val prefs: SharedPreferences) {
        fun isEnabled(key: String): Boolean = getBoolean(key)

        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
    }
}
