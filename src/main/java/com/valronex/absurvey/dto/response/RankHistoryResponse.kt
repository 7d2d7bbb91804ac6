/*
 * Pairs a list of per-rank count totals with a list of rank history entries.
 */
package com.valronex.absurvey.dto.response

data class RankHistoryResponse(
    val rankSum: List<RankSumDetail>,
    val rankHistory: List<RankHistoryDetail>
)
