/*
 * Reports each event as a Google Analytics hit, with the fixed category user_action and the event
 * name as its action. Profiles are ignored.
 */
package analytics

import android.content.Context
import app.exchange.AnalyticsConfig
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders

class GoogleAnalyticsTracker(context: Context) : TrackerBackend {

    private val tracker =
        GoogleAnalytics.getInstance(context).newTracker(AnalyticsConfig.trackingId)

    override fun track(event: AnalyticsEvent) {
        val gaEvent =
            HitBuilders.EventBuilder().setCategory("user_action").setAction(event.name).build()
        tracker.send(gaEvent)
    }

    override fun setUserProfile(userProfile: UserProfile) {
        /* Do nothing. */
    }

    override fun setUserId(userID: String) {
        // Set on the tracker itself, so every later hit from it carries this user id.
        tracker.set("&uid", userID)
    }
}
