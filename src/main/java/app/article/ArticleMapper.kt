package app.article

import app.database.ArticleRecord

/**
 * Turns stored article rows into [ArticleItem]s, keeping their order.
 */
object ArticleMapper {
    /**
     * Field order differs: dateString becomes date, and isRead comes before thumbnail.
     */
    fun map(records: List<ArticleRecord>): List<ArticleItem> =
        records.map { ArticleItem(it.id, it.dateString, it.title, it.url, it.isRead, it.thumbnail, it.category) }
}
