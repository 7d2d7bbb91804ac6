/*
 * Pairs an appToken with an fcmToken string as a Request.
 */
package com.valronex.absurvey.dto.request

data class SavePushTokenRequest(
    override val appToken: String,
    val fcmToken: String
) : Request
