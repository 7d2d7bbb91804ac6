/*
 * Holds isGift as a String; it does not implement Request, so it carries no appToken.
 */
package com.valronex.absurvey.dto.request

data class PointExchangeHistoryRequest(
    val isGift: String,
)
