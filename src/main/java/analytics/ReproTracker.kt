/*
 * Passes events, profile values and the user id straight to Repro's static calls, picking a typed
 * setter for each profile variant.
 */
package analytics

import io.repro.android.Repro

class ReproTracker : TrackerBackend {

    override fun track(event: AnalyticsEvent) = Repro.track(event.name)

    override fun setUserProfile(userProfile: UserProfile) = with(userProfile) {
        // Unlike FirebaseTracker, this sends MoStatus through the int setter and LastLogin through
        // the date setter as the raw Date. Because the when is an expression, adding a new
        // subclass without a branch fails to compile.
        when (userProfile) {
            is UserProfile.MoStatus      ->
                Repro.setIntUserProfile(userProfile.name, userProfile.value.value)
            is UserProfile.InflowSource  ->
                Repro.setStringUserProfile(userProfile.name, userProfile.value)
            is UserProfile.Birthday      ->
                Repro.setStringUserProfile(userProfile.name, userProfile.value)
            is UserProfile.LastLogin     ->
                Repro.setDateUserProfile(userProfile.name, userProfile.value)
            is UserProfile.UserRank      ->
                Repro.setStringUserProfile(userProfile.name, userProfile.value.value)
        }.let { /* ensure branches are exhaustive */ }
    }

    override fun setUserId(userId: String) = Repro.setUserID(userId)
}
