/*
 * Immutable value pairing a unitDate string and a unitId with an integer viewNo.
 */
package com.valronex.absurvey.dto.response

data class GartaViaRewardViewNoResponse(
        val unitDate: String,
        val unitId: Int,
        val viewNo: Int
)
