package ads.config

/**
 * Server configuration of one waterfall instance. A lower priority number ranks higher.
 */
class WaterfallConfig(val priority: Int)
