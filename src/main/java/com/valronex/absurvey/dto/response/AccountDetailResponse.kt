/*
 * Holds one account's details in read-only fields, except registAt and answerCount, which are var
 * and can be reassigned after construction; nickname is the only nullable field.
 */
package com.valronex.absurvey.dto.response

data class AccountDetailResponse(
    val moId: Int,
    val nickname: String?,
    val age: String,
    val semId: Int,
    val pcMail: String,
    val profilePublicFlg: Boolean,
    val invitationFlg: Boolean,
    val surveyApplyTicket: Int,
    val maxRank: String,
    val lastRank: String,
    val thisRank: String,
    val thisBonusPoint: Int,
    val nextRank: String,
    val nextBonusPoint: Int,
    val nextUntilCount: Int,
    val isPnSurvey: Boolean,
    val isFirstExchange: Boolean,
    var registAt: String,
    var answerCount: AnswerCount,
)
