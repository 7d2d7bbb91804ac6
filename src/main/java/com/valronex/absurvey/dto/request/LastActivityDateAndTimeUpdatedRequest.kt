/*
 * A Request whose only field is the appToken; it adds no other data.
 */
package com.valronex.absurvey.dto.request

data class LastActivityDateAndTimeUpdatedRequest (
    override val appToken: String
): Request
