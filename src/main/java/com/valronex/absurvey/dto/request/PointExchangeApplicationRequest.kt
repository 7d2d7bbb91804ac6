/*
 * Pairs an appToken with an id and a point count as a Request.
 */
package com.valronex.absurvey.dto.request

data class PointExchangeApplicationRequest(
    override val appToken: String,
    val id: Int,
    val point: Int
) : Request
