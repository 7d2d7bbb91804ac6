/*
 * Splits survey list items into an unanswered list and an answered list.
 */
package com.valronex.absurvey.dto.response

data class LightSurveyResponse(
    val unanswered: List<LightSurveyListItem>,
    val answered: List<LightSurveyListItem>
)
