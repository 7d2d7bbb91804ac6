/*
 * Plain comment response: id, non-null message text and raw key.
 */
package com.valronex.absurvey.dto.response

data class LightSurveyCommentResponse(
    val commentId: Long,
    val message: String,
    val key: String
)
