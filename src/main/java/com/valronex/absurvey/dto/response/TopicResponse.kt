/*
 * Describes one topic by its numeric id, timestamp, title and URL.
 */
package com.valronex.absurvey.dto.response

import java.util.Date

data class TopicResponse(
    val id: Int,
    val datetime: Date,
    val title: String,
    val url: String
)
