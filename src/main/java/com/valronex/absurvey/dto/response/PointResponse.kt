/*
 * Holds a point total alongside exchangeMinPoint and poketamaCount, all non-null integers.
 */
package com.valronex.absurvey.dto.response

data class PointResponse(
    val point: Int,
    val exchangeMinPoint: Int,
    val poketamaCount: Int
)
