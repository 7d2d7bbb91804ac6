/*
 * Bundles an appToken with a string reNo, a Long commentId and an Int reasonId.
 */
package com.valronex.absurvey.dto.request

data class ReportLightSurveyCommentRequest(
    override val appToken: String,
    val reNo: String,
    val commentId: Long,
    val reasonId: Int,
) : Request
