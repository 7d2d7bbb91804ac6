/*
 * Passes each tracking call on to every backend in a list that is built once, on first use,
 * according to the build environment.
 */
package analytics

import android.content.Context
import app.model.BuildEnvironment

class TrackerGroup(private val context: Context) : EventTracker {

    /**
     * Backends are created on the first call, not when the group is constructed.
     */
    private val trackers by lazy { createTrackers() }

    override fun track(event: AnalyticsEvent) = trackers.forEach { it.track(event) }

    override fun setUserProfile(userProfile: UserProfile) =
        trackers.forEach { it.setUserProfile(userProfile) }

    /**
     * Backends take the id as a string, so the Int is converted here; for example, 42 becomes
     * "42".
     */
    override fun setUserId(userID: Int) = trackers.forEach { it.setUserId(userID.toString()) }

    private fun createTrackers(): List<TrackerBackend> = mutableListOf<TrackerBackend>().apply {
        // Outside production only Repro is told.
        add(ReproTracker())
        if (BuildEnvironment.isProduction) {
            add(FirebaseTracker(context))
            add(GoogleAnalyticsTracker(context))
            add(AdjustTracker(context))
        }
    }
}
