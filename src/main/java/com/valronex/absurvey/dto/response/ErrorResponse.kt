/*
 * Mutable error holder whose three properties all have defaults, so it needs no constructor
 * arguments.
 */
package com.valronex.absurvey.dto.response

class ErrorResponse {
    var mo_status: Int? = null
    var result = true
    var error = ""
}
