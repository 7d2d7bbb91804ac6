package analytics

/**
 * One analytics SDK behind TrackerGroup.
 */
interface TrackerBackend {
    fun track(event: AnalyticsEvent)

    fun setUserProfile(userProfile: UserProfile)

    /**
     * Backends take the user id as text; EventTracker takes an Int.
     */
    fun setUserId(userID: String)
}
