package app.account

/**
 * One notice topic as the screens show it: id, title, date text, page URL and whether it was read.
 */
data class SurveyItemState(
    val id: Int,
    val subject: String,
    val createDate: String,
    val url: String,
    val isRead: Boolean
)
