/*
 * Request body naming a monitor by moId; Gson serializes penName as penname.
 */
package com.valronex.absurvey.dto.request

import com.google.gson.annotations.SerializedName

data class AddBlockMonitorsRequest(
    override val appToken: String,
    val moId: Int,
    @SerializedName("penname") val penName: String
): Request
