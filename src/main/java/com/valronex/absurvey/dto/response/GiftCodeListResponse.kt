/*
 * Describes one gift-code entry, with the code in encGiftCode; only giftExpireAt may be null.
 */
package com.valronex.absurvey.dto.response

data class GiftCodeListResponse(
    val createdAt: String,
    val pointType: Int,
    val pointName: String,
    val point: Int,
    val giftExpireAt: String?,
    val encGiftCode: String
)
