/*
 * Holds limit and offset values; it does not implement Request, so it carries no appToken.
 */
package com.valronex.absurvey.dto.request

data class GartaViaHistoriesRequest(
    val limit: Int,
    val offset: Int,
)
