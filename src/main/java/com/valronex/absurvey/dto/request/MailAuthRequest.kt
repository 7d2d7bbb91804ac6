package com.valronex.absurvey.dto.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * oneTimeToken is the only field with an annotation, which takes "onetime_token".
 */
data class MailAuthRequest(
    override val appToken     : String,
    @c_2("onetime_token")
    val oneTimeToken : String,
    val moAccount             : String,
) : Request
