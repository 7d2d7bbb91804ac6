/*
 * Declares appToken, the one member that every implementing request must override.
 */
package com.valronex.absurvey.dto.request

interface Request {
    val appToken: String
}
