/*
 * Wraps only the appToken, the single field that Request requires.
 */
package com.valronex.absurvey.dto.request

data class RegenerateTokenRequest(override val appToken: String) : Request
