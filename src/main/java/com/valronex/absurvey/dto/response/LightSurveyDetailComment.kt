/*
 * Serializable comment entry for a detail list; unlike LightSurveyAnswer, its message is non-null.
 */
package com.valronex.absurvey.dto.response

import app.model.IconVariant
import java.io.Serializable

data class LightSurveyDetailComment(
    val commentId: Long,
    val key: String,
    val message: String,
    val likeCount: Int,
    val monitor: LightSurveyMonitorResponse?,
    val me: Boolean = false
): Serializable {
    val answerKey: IconVariant
        get() = IconVariant.fromValue(key)
}
