package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Puts the banner ad of one screen slot into its container. The container is shown only while a
 * banner is loaded, so a slot with no ad takes no space.
 */
class AdBannerLoader(private val activity: Activity) {

    /**
     * The banner slots. Every slot uses Google's sample banner unit: the app's own unit ids are
     * not in the repository.
     */
    enum class Placement(val adUnitId: String) {
        REGISTERED_POKETAMA_LIGHT_SURVEY(SAMPLE_BANNER_UNIT),
        REGISTERED_LIGHT_SURVEY_ANSWER(SAMPLE_BANNER_UNIT),
        NOT_REGISTERED_LIGHT_SURVEY_ANSWER(SAMPLE_BANNER_UNIT),
        REGISTERED_LIGHT_SURVEY_RESULT(SAMPLE_BANNER_UNIT),
        NOT_REGISTERED_LIGHT_SURVEY_RESULT(SAMPLE_BANNER_UNIT),
        NOT_REGISTERED_FIXED_OFFER_WALL(SAMPLE_BANNER_UNIT),
        NOT_REGISTERED_MISSION(SAMPLE_BANNER_UNIT),
    }

    fun load(container: ViewGroup, placement: Placement) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = placement.adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}

private const val SAMPLE_BANNER_UNIT = "ca-app-pub-3940256099942544/6300978111"
