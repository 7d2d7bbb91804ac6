/*
 * Reports one prize as a number, a point amount and a label.
 */
package com.valronex.absurvey.dto.response

data class ExecuteGartaViaResponse(
    val prizeNo: Int,
    val prizePoint: Int,
    val prizeLabel: String,
)
