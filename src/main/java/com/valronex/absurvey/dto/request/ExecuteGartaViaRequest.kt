/*
 * Request body holding only the appToken that Request declares.
 */
package com.valronex.absurvey.dto.request

data class ExecuteGartaViaRequest(
    override val appToken: String
) : Request
