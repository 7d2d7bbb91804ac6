/*
 * Carries moId, a nullable age, semId and nickname, and a flag for whether the profile is public.
 */
package com.valronex.absurvey.dto.response

import java.io.Serializable

data class LightSurveyMonitorResponse(
    val moId: Int,
    val age: String?,
    val semId: Int?,
    val nickname: String?,
    val profilePublicFlg: Boolean
) : Serializable
