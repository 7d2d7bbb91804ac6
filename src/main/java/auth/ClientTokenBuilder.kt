package auth

import app.core.AppUserService
import java.security.MessageDigest

/**
 * Builds the X-Timestamp / X-Client-Token header pair sent with web pages and API calls: the token
 * is the SHA-256 hex of "timestamp:appToken", so the server can check it against the app token it
 * issued.
 */
class ClientTokenBuilder(private val appToken: String?) {

    constructor(userStore: AppUserService) : this(userStore.load()?.appToken)

    class ClientToken(val timestamp: String, val clientToken: String)

    fun build(): ClientToken {
        // Seconds since the epoch. The same string goes into the header and into the digest input.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$timestamp:${appToken ?: ""}".toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the token is 64 characters long.
        return ClientToken(timestamp, digest.joinToString("") { "%02x".format(it) })
    }
}
