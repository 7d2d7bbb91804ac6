/*
 * Minimal copy for the surveytab branch only: ads.AdBannerLoader is claimed by group lsurvey, whose
 * class replaces this one at the merge. Same signature as the offer walls call it; it loads nothing.
 */
package ads

import android.app.Activity
import android.view.ViewGroup

class AdBannerLoader(private val activity: Activity) {

    enum class Placement {
        NOT_REGISTERED_FIXED_OFFER_WALL,
        NOT_REGISTERED_MISSION,
    }

    fun load(container: ViewGroup, placement: Placement) {}
}
