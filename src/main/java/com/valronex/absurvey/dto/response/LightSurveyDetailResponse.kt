/*
 * Serializable survey detail payload whose field names double as Gson keys, except research,
 * bundling author, dates, answer state, research items and answer images.
 */
package com.valronex.absurvey.dto.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class LightSurveyDetailResponse(
    val authorMoId: Int?,
    val authorNickname: String?,
    val startDatetime: Date,
    val endDatetime: Date,
    val type: Int,
    val reNo: String,
    val title: String,
    val viewPoint: Int,
    val answerState: Int,
    val ansResult: Int,
    // The serialized key is spelled "reserch".
    @SerializedName("reserch") val research: List<LightSurveyResearch>,
    val me: LightSurveyAnswer?,
    val hasImage: Boolean,
    val ansAImage: String,
    val ansBImage: String
): Serializable
