/*
 * Groups appToken, encryptedAppToken and an integer apId into one response body.
 */
package com.valronex.absurvey.dto.response

data class RegisterTokenResponse(
    val appToken: String,
    val encryptedAppToken: String,
    val apId: Int
)
