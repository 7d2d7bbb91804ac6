package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
class IoUtils {
    /** Closes quietly; a null stream is ignored. */
    static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // An IOException on close is swallowed; the caller cannot tell it happened.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
