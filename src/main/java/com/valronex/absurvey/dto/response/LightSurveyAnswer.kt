/*
 * Serializable survey answer record whose key and message also feed two computed properties.
 */
package com.valronex.absurvey.dto.response

import app.model.IconVariant
import java.io.Serializable

data class LightSurveyAnswer(
    val commentId: Long,
    val key: String,
    val message: String?,
    val likeCount: Int,
    val monitor: LightSurveyMonitorResponse?
) : Serializable {

    val answerKey: IconVariant
        get() = IconVariant.fromValue(key)

    /**
     * Checks only for null, so any non-null message, however short, yields true.
     */
    val hasComment: Boolean
        get() = message != null

}
