package app.exchange

import com.google.android.gms.ads.AdError

/**
 * Callbacks of the app's rewarded-ad flow to the screen that shows the ad (the gacha tab).
 * Minimal copy for group exgacha: app.exchange.AdEventListener is claimed by group lsurvey.
 */
interface AdEventListener {
    fun loadNextRewardView() {}
    fun showInterstitial() {}
    fun setLoading(isLoading: Boolean) {}
    fun onLoaded() {}
    fun onRewardDismissed() {}
    fun onAdFailed(error: AdError) {}
}
