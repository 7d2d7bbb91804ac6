package app.core

import android.content.Context
import app.exchange.AllowedHosts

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
        WebLauncher.openInCustomTab(context, "${AllowedHosts.getBaseUrl()}/campaign/${flag.path}/")
    }
}
