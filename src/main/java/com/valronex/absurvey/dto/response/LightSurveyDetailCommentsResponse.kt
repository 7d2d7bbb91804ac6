/*
 * Wraps a list of detail comments together with a hasNext flag.
 */
package com.valronex.absurvey.dto.response

data class LightSurveyDetailCommentsResponse(
    val list: List<LightSurveyDetailComment>,
    val hasNext: Boolean
)
