/*
 * Describes one survey entry with its point range, answer state, URL and start time.
 */
package com.valronex.absurvey.dto.response

import app.core.DateUtils
import java.util.Date

data class SurveyListItem(
    val reNo: String,
    val reFrom: String,
    val title: String,
    val viewPoint: SurveyViewPoint,
    val answerState: Int,
    val url: String,
    val startDatetime: Date
) {

    /**
     * Formatted anew on each read and left out of equals, hashCode, toString and copy.
     */
    val startDatetimeString: String get() = DateUtils.formatDashedDate(startDatetime)

}
