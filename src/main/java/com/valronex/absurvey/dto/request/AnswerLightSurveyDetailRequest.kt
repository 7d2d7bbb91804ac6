/*
 * Request body carrying the appToken plus the reNo and key strings.
 */
package com.valronex.absurvey.dto.request

data class AnswerLightSurveyDetailRequest(
    override val appToken: String,
    val reNo: String,
    val key: String
): Request
