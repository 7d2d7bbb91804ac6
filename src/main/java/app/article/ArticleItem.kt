package app.article

/**
 * One blog article as the news list shows it.
 */
data class ArticleItem(
    val id: String,
    val date: String,
    val title: String,
    val url: String,
    val isRead: Boolean,
    val thumbnail: String,
    val category: String
)
