package com.valronex.absurvey.dto.response

/**
 * Response carrying only a message.
 */
class MessageResponse {
    /**
     * Defaults to an empty string, so it is never null.
     */
    var message: String = ""
}
