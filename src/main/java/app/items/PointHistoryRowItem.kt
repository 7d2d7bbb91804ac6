/*
 * Holds one history row: a date, an item title and a point count.
 */
package app.items

data class PointHistoryRowItem(
    val date: String,
    val itemTitle: String,
    val point: Int
)
