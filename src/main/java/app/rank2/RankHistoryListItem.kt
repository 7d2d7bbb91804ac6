/*
 * Holds the month label, rank name and count that showHistoryItem renders.
 */
package app.rank2

data class RankHistoryListItem(val yearMonth: String, val rankName: String, val count: Int)
