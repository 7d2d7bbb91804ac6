/*
 * Carries an appToken with a string unitDate, a unitId and a viewNo as one Request.
 */
package com.valronex.absurvey.dto.request

data class GartaViaRewardGrantRequest(
    override val appToken: String,
    val unitDate: String,
    val unitId: Int,
    val viewNo: Int,
) : Request
