/*
 * Request body for account details; each setting besides appToken is nullable.
 */
package com.valronex.absurvey.dto.request

data class AccountDetailRequest(
    override val appToken: String,
    val nickname: String?,
    val profilePublicFlg: Boolean?,
    val isPnSurvey: Boolean?,
    val invitationFlg: Boolean?
): Request
