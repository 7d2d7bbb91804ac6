/*
 * Device information request body; platform defaults to android, and adId may be null.
 */
package com.valronex.absurvey.dto.request

data class DeviceInformationUpdateRequest(
    override val appToken: String,
    val platform: String = "android",
    val adId: String?
): Request
