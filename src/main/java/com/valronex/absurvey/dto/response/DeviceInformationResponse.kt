package com.valronex.absurvey.dto.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * isTargetVersion has an explicit serialized name; minSdkVersion may be absent, giving null.
 */
data class DeviceInformationResponse(
    @c_2("isTargetVersion") val isTargetVersion: Boolean,
    val minSdkVersion: Int?
)
