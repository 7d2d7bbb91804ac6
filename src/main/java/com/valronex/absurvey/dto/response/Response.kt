/*
 * Generic envelope that pairs a result flag, error text and an optional moStatus with a body of
 * any type.
 */
package com.valronex.absurvey.dto.response

data class Response<T>(
    val result: Boolean,
    val error: String,
    val moStatus: Int?,
    val body: T
)
