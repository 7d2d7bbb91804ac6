package analytics

/**
 * What screens use to send analytics; TrackerGroup fans each call out to the backends.
 */
interface EventTracker {
    /**
     * The only event method an implementer must supply; send and logScreenView both forward here.
     */
    fun track(event: AnalyticsEvent)

    // Some callers (MainActivity, ReviewBannerSheet, ReviewRequestDialog) use this name.
    fun send(event: AnalyticsEvent) = track(event)

    fun setUserProfile(userProfile: UserProfile)

    fun setUserId(userID: Int)

    // A screen view is tracked as its event (MelnoLinHistoryFragment).
    fun logScreenView(event: AnalyticsEvent) = track(event)
}
