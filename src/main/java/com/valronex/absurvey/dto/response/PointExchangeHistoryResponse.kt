/*
 * Holds one exchange-history row plus a dashed-date string derived from createdAt.
 */
package com.valronex.absurvey.dto.response

import app.core.DateUtils
import java.util.Date

data class PointExchangeHistoryResponse(
    val createdAt: Date,
    val id: Long,
    val name: String,
    val bankName: String?,
    val point: Int,
    val transferDate: String?
) {
    /**
     * Recomputed on every read; because it sits outside the constructor, it is left out of equals,
     * hashCode and toString.
     */
    val createdAtString: String get() = DateUtils.formatDashedDate(createdAt)
}
