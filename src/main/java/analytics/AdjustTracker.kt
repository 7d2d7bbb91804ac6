/*
 * Sends each event to Adjust under the name held in its string resource, dropping events that have
 * none; profile and user-id calls do nothing.
 */
package analytics

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustTracker(private val context: Context) : TrackerBackend {
    override fun track(event: AnalyticsEvent) {
        val resId = event.nameRes ?: return
        val name = context.getString(resId)
        Adjust.trackEvent(AdjustEvent(name))
    }

    override fun setUserProfile(userProfile: UserProfile) {
        /* Do nothing. */
    }

    override fun setUserId(userID: String) {
        /* Do nothing. */
    }
}
