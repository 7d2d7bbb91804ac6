/*
 * Holds inflowSource, the birthday as a string, and moPublicToken for a login reply.
 */
package com.valronex.absurvey.dto.response

data class LoginResponse(
    val inflowSource: String,
    val birthday: String,
    val moPublicToken: String
)
