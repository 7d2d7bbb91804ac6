/*
 * Light-survey application body: required title and two answers, optional nickname and email.
 */
package com.valronex.absurvey.dto.request

data class ApplyLightSurveyRequest(
    override val appToken: String,
    val nickname: String?,
    val email: String?,
    val title: String,
    val answerA: String,
    val answerB: String
): Request
