/*
 * Carries a version-target flag, read by Gson under its explicit name, and an optional
 * minSdkVersion.
 */
package com.valronex.absurvey.dto.response

import com.google.gson.annotations.SerializedName

data class DeviceInformationResponse(
    @SerializedName("isTargetVersion") val isTargetVersion: Boolean,
    val minSdkVersion: Int?
)
