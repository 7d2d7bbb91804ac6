/*
 * Pairs a one-time token string with its expiry, given as a Long.
 */
package com.valronex.absurvey.dto.response

data class OneTimeTokenResponse(
    val oneTimeToken: String,
    val expireDate: Long
)
