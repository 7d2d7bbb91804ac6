/*
 * Bundles appToken, pass, birthdayDate and type into one Request value.
 */
package com.valronex.absurvey.dto.request

data class IdentityVerificationRequest(
    override val appToken: String,
    val pass: String,
    val birthdayDate: String,
    val type: String,
) : Request
