/*
 * Carries a message string keyed by reNo, together with the appToken, as a Request.
 */
package com.valronex.absurvey.dto.request

data class LightSurveyCommentRequest(
    override val appToken : String,
    val reNo              : String,
    val message           : String,
) : Request
