/*
 * Pairs reNo with a startId that may be null; it carries no appToken.
 */
package com.valronex.absurvey.dto.request

data class LightSurveyDetailCommentsRequest(
    val reNo    : String,
    val startId : Long?,
)
