/*
 * Holds one survey list entry: title, type codes, answer state, start and end times, and the two
 * answer image names.
 */
package com.valronex.absurvey.dto.response

import java.util.Date

data class LightSurveyListItem(
    val reNo: String,
    val title: String,
    val type: Int,
    val viewPoint: Int,
    val answerState: Int,
    val startDatetime: Date,
    val endDatetime: Date,
    val hasImage: Boolean,
    val ansAImage: String,
    val ansBImage: String
)
