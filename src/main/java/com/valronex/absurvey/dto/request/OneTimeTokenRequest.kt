/*
 * A Request holding only the appToken, with the same fields as
 * LastActivityDateAndTimeUpdatedRequest.
 */
package com.valronex.absurvey.dto.request

data class OneTimeTokenRequest(
    override val appToken: String,
) : Request
