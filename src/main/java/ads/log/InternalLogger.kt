package ads.log

import android.util.Log

/**
 * Logger of the mediation layer's internals.
 */
enum class InternalLogger(private val tag: String) {
    INTERNAL("Mediation.Internal");

    fun log(message: String) {
        // Everything goes out at debug level under the one tag.
        Log.d(tag, message)
    }
}
