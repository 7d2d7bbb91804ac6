/*
 * Carries an appToken together with mail and pass strings as a Request.
 */
package com.valronex.absurvey.dto.request

data class RegisterAccountRequest(
    override val appToken: String,
    val mail: String,
    val pass: String,
) : Request
