/*
 * Holds GartaViaDetail entries along with a totalCount and a hasNext flag.
 */
package com.valronex.absurvey.dto.response

data class GartaViaHistoryResponse(
        val totalCount: Int,
        val hasNext: Boolean,
        val list: List<GartaViaDetail>
)
