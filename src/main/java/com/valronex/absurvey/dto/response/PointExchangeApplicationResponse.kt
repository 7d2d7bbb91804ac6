/*
 * Holds one application's fields; createdAt is a mutable java.util.Date, while bankName and
 * transferDate may be null.
 */
package com.valronex.absurvey.dto.response

import java.util.Date

data class PointExchangeApplicationResponse(
    val createdAt: Date,
    val id: Int,
    val bankName: String?,
    val point: Int,
    val transferDate: String?,
    val balance: Int,
    val timeLimit: String
)
