/*
 * Pairs answer totals for this month and last month, both non-null integers.
 */
package com.valronex.absurvey.dto.response

data class AnswerCount(
    val thisMonth: Int,
    val lastMonth: Int
)
