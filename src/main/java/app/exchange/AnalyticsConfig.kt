package app.exchange

/**
 * Google Analytics settings used by analytics.GoogleAnalyticsTracker.
 */
object AnalyticsConfig {
    // The real property id is not in the repo; this placeholder keeps the tracker working.
    const val trackingId: String = "UA-00000000-0"
}
