/*
 * Immutable record listed by GartaViaHistoryResponse, in which only pthDetail may be null.
 */
package com.valronex.absurvey.dto.response

data class GartaViaDetail(
        val pthId: Int,
        val pthType: Int,
        val pthCount: Int,
        val pthLabel: String,
        val pthDetail: String?,
        val pthCreatedDt: String
)
