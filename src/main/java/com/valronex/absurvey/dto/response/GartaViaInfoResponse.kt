/*
 * Carries one nullable info string and is compared by value as a data class.
 */
package com.valronex.absurvey.dto.response

data class GartaViaInfoResponse(
        val info: String?
)
