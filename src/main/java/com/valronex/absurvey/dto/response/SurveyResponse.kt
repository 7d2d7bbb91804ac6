/*
 * Sorts survey items into unanswered and answered lists plus an optional tutorial list.
 */
package com.valronex.absurvey.dto.response

data class SurveyResponse(
    val unanswered: List<SurveyListItem>,
    val answered: List<SurveyListItem>,
    val tutorial: List<SurveyListItem>?
) {

    /**
     * Gives an empty list when tutorial is null, so callers need no null check.
     */
    val safetyTutorials: List<SurveyListItem> get() = tutorial ?: listOf()

}
