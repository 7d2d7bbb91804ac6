/*
 * Sends events and user properties to Firebase Analytics. Each event is logged by name with an
 * empty parameter bundle, and each profile variant becomes a string property under its own name.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(context: Context) : TrackerBackend {

    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun track(event: AnalyticsEvent) = logEvent(event.name)

    override fun setUserProfile(userProfile: UserProfile) = with(userProfile) {
        // Because the when is used as an expression, the compiler makes it cover every UserProfile
        // subclass. LastLogin is sent through its overridden toString, which is the formatted
        // date.
        when (userProfile) {
            is UserProfile.MoStatus      -> analytics.setUserProperty(name, userProfile.value.value.toString())
            is UserProfile.InflowSource  -> analytics.setUserProperty(name, userProfile.value)
            is UserProfile.Birthday      -> analytics.setUserProperty(name, userProfile.value)
            is UserProfile.LastLogin     -> analytics.setUserProperty(name, userProfile.toString())
            is UserProfile.UserRank      -> analytics.setUserProperty(name, userProfile.value.value)
        }.let { /* ensure branches are exhaustive */ }
    }

    override fun setUserId(userID: String) {
        analytics.setUserId(userID)
    }

    private fun logEvent(s: String) = analytics.logEvent(s, Bundle())
}
