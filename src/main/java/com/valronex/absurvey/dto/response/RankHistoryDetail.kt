/*
 * Holds a month and a rank as strings, plus a count that may be null.
 */
package com.valronex.absurvey.dto.response

data class RankHistoryDetail(
        val month: String,
        val rank: String,
        val count: Int?
)
