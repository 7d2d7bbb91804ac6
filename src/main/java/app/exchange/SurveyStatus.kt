package app.exchange

/**
 * Answer state of a survey, as SurveyListItem.answerState and the survey-list log's canAnswer hold it.
 */
enum class SurveyStatus(val code: Int) {
    /**
     * code equals the ordinal here; match stored values by code, not ordinal.
     */
    Unanswered(0),
    Answered(1),
}
