/*
 * Holds one rank label with its count, which may be null.
 */
package com.valronex.absurvey.dto.response

data class RankSumDetail(
    val rank:String,
    val count:Int?
)
