/*
 * Names one comment by reNo and a Long commentId, together with the appToken.
 */
package com.valronex.absurvey.dto.request

data class LightSurveyCommentLikeRequest(
    override val appToken : String,
    val reNo              : String,
    val commentId         : Long,
) : Request
