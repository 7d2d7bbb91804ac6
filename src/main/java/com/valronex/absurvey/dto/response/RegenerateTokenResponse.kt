/*
 * Wraps a single non-null appToken string as a response body.
 */
package com.valronex.absurvey.dto.response

data class RegenerateTokenResponse(
    val appToken: String
)
