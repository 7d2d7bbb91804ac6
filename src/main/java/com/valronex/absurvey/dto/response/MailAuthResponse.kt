/*
 * Has the same fields as LoginResponse, plus an isLogin flag.
 */
package com.valronex.absurvey.dto.response

data class MailAuthResponse(
    val isLogin: Boolean,
    val inflowSource: String,
    val birthday: String,
    val moPublicToken: String
)
