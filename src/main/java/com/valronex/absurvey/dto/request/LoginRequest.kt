/*
 * Carries mail and pass strings together with the appToken, as a Request.
 */
package com.valronex.absurvey.dto.request

data class LoginRequest(
    override val appToken : String,
    val mail               : String,
    val pass               : String,
) : Request
