package app.exchange

import com.google.android.gms.ads.AdError

/**
 * Callbacks of the app's rewarded-ad flow to the screen that waits on the ad: the light-survey
 * answer screens (through MyApplication.sessionStore) and the gacha tab, both on MyApplication.adController.
 */
interface AdEventListener {
    /** The reward step is over (ad watched, or no ad could be had): the screen goes on. */
    fun loadNextRewardView()

    /** Asks for the next ad, or shows the one that is ready. */
    fun showInterstitial()

    /**
     * Toggles the waiting screen's loading state during the ad step.
     */
    fun setLoading(isLoading: Boolean)

    fun onLoaded()

    fun onRewardDismissed()

    /**
     * Gets the Google Mobile Ads error when an ad fails.
     */
    fun onAdFailed(error: AdError)
}
