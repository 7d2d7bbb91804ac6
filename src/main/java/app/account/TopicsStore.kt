package app.account

import app.article.ArticleItem
import kotlinx.coroutines.flow.Flow

/**
 * The media blog's articles kept in the local articles table, with their read flags.
 */
interface TopicsStore {
    fun observeItems(): Flow<List<ArticleItem>>
    fun refreshItems(): Flow<List<ArticleItem>>
    /**
     * Ids are text here, matching ArticleItem.id rather than numeric topic ids.
     */
    fun markAsRead(id: String): Flow<Unit>
    fun getUnreadCount(): Int
}
