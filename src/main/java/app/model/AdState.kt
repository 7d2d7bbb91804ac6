package app.model

/**
 * State of the app's rewarded ad; Idling: no ad is loading or showing.
 */
enum class AdState {
    /**
     * Idling is the only value, so every AdState equals Idling.
     */
    Idling
}
