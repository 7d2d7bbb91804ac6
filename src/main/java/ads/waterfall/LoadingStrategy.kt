package ads.waterfall

/**
 * How the selector fills the picker: every candidate (DEFAULT), or with bidders taken into
 * account (BIDDER_SENSITIVE).
 */
enum class LoadingStrategy {
    /**
     * DEFAULT queues every candidate at once; nothing waits for a better bid.
     */
    DEFAULT,
    BIDDER_SENSITIVE,
}
