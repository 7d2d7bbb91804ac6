/*
 * Holds four nullable per-rank counts, any of which may be absent.
 */
package app.rank2

data class RankHistoryCumulatesModel(
    val beginnerCount: Int?,
    val trainerCount: Int?,
    val challengerCount: Int?,
    val masterCount: Int?,
)
