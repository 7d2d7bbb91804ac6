/*
 * Pairs a type and a version string, with no appToken and no Request supertype.
 */
package com.valronex.absurvey.dto.request

data class InformationRequest(
    val type:    String,
    val version: String,
)
