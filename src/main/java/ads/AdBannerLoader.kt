package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.lorlevik.fluctsdk.LorlevikAdView
import jp.lorlevik.fluctsdk.LorlevikErrorCode

/**
 * Puts the banner ad of one screen slot into its container: a 320x50 LorlevikAdView of the app's
 * ad SDK, whose page loads the ad of the slot's group and unit from the ad server. The container is shown only while a
 * banner is loaded, so a slot with no ad takes no space.
 */
class AdBannerLoader(private val activity: Activity) {

    /**
     * The banner slots. The app's own unit ids are not in the repository: each slot's unit is its
     * name, in the app's group.
     */
    enum class Placement {
        REGISTERED_POKETAMA_LIGHT_SURVEY,
        REGISTERED_LIGHT_SURVEY_ANSWER,
        NOT_REGISTERED_LIGHT_SURVEY_ANSWER,
        REGISTERED_LIGHT_SURVEY_RESULT,
        NOT_REGISTERED_LIGHT_SURVEY_RESULT,
        NOT_REGISTERED_FIXED_OFFER_WALL,
        NOT_REGISTERED_MISSION,
    }

    fun load(container: ViewGroup, placement: Placement) {
        // The slot's enum name is sent as the unit id, so renaming a constant changes which ad
        // unit is requested.
        val adView = LorlevikAdView(activity, GROUP_ID, placement.name, 320, 50, null)
        // The listener is set before loadAd, so the first result already changes the container's
        // visibility.
        adView.setListener(object : LorlevikAdView.Listener {
            override fun onLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onFailedToLoad(errorCode: LorlevikErrorCode) {
                container.visibility = View.GONE
            }
        })
        // Any earlier banner is removed first, so calling load again on one container never stacks
        // views.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(null)
    }
}

// The app's group at the ad server, as for its rewarded video (RewardedAdLoader)
private const val GROUP_ID = "absurvey"
