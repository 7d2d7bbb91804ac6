/*
 * Holds surveyType and canAnswer as ints, built from an AcquisitionChannel by the companion
 * factory.
 */
package com.valronex.absurvey.dto.request

import app.model.AcquisitionChannel

data class SurveyRequest(
    val surveyType: Int,
    val canAnswer: Int,
) {
    companion object {
        fun create(
            type: AcquisitionChannel,
        ): SurveyRequest {
            // surveyType takes the channel's value, and canAnswer is always set to 0.
            return SurveyRequest(surveyType = type.value, canAnswer = 0)
        }
    }
}
