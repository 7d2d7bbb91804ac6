/*
 * Carries the appToken, moAccount and a one-time token; Gson reads and writes that token under the
 * JSON key onetime_token.
 */
package com.valronex.absurvey.dto.request

import com.google.gson.annotations.SerializedName

data class MailAuthRequest(
    override val appToken     : String,
    @SerializedName("onetime_token")
    val oneTimeToken : String,
    val moAccount             : String,
) : Request
