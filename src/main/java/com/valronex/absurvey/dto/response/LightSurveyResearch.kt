/*
 * A Serializable record pairing a key and a name with an integer ansResult.
 */
package com.valronex.absurvey.dto.response

import java.io.Serializable

data class LightSurveyResearch(
    val key: String,
    val name: String,
    val ansResult: Int
) : Serializable
