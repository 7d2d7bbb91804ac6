/*
 * Holds a point range whose lower bound may be null but whose upper bound is always set.
 */
package com.valronex.absurvey.dto.response

data class SurveyViewPoint(
    val minPoint: Int?,
    val maxPoint: Int
)
