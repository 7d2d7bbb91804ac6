package api

/**
 * HTTP status codes the call adapters treat as success.
 */
object HttpCodes {
    /**
     * Inclusive bounds: 204 counts as success, while 199 and 304 do not.
     */
    fun successRange(): IntRange = 200..299
}
