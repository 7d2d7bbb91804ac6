/*
 * Carries the sender name, mail, Int inquiryType, body, model and appVersion, together with the
 * appToken.
 */
package com.valronex.absurvey.dto.request

data class InquiryRequest(
    override val appToken: String,
    val name: String,
    val mail: String,
    val inquiryType: Int,
    val inquiryBody: String,
    val model :String,
    val appVersion : String,
): Request
