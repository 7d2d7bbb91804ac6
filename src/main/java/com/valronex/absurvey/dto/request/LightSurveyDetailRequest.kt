/*
 * Wraps a single reNo string, with no appToken and no Request supertype.
 */
package com.valronex.absurvey.dto.request

data class LightSurveyDetailRequest(
    val reNo: String,
)
