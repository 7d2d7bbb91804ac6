package app.items

/**
 * How a history list shows its amounts: [historyScreen] gives a plus sign to gains only (point
 * history); otherwise every amount gets the point sign (exchanges).
 */
data class HistoryListConfig(val historyScreen: Boolean) {
    companion object {
        /**
         * The point history default; the gift history page passes false instead.
         */
        fun defaultConfig() = HistoryListConfig(historyScreen = true)
    }
}
