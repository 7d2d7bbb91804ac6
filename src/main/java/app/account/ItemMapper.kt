package app.account

import app.database.SurveyItem

/**
 * Turns stored topic rows into [SurveyItemState]s, keeping their order.
 */
object ItemMapper {
    /**
     * The stored answered flag becomes isRead, and title becomes subject.
     */
    fun map(items: List<SurveyItem>): List<SurveyItemState> =
        items.map { SurveyItemState(it.id, it.title, it.dateString, it.url, it.answered) }
}
