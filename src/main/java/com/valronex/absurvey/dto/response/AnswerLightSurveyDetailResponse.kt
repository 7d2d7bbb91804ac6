/*
 * Wraps one non-null point value in a data class.
 */
package com.valronex.absurvey.dto.response

data class AnswerLightSurveyDetailResponse(
    val point: Int,
)
