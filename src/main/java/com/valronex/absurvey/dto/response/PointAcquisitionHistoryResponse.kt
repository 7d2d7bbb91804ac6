/*
 * Turns one point history row into display strings for its date, its sign and its absolute point
 * value.
 */
package com.valronex.absurvey.dto.response

import app.core.DateUtils

data class PointAcquisitionHistoryResponse(
    val date: String,
    val reason: String,
    val point: Int
) {
    /**
     * If date does not parse as yyyyMMdd, this shows "-".
     */
    val displayDate: String
        get() = DateUtils.parseDate(date, "yyyyMMdd")
            ?.let { DateUtils.formatDashedDate(it) }
            ?: "-"

    val pointAbsString: String get() = Math.abs(point).toString()

    /**
     * Zero gets "+"; for example, -30 gives sign "-" and pointAbsString "30".
     */
    val sign: String get() = if (point < 0) "-" else "+"
}
