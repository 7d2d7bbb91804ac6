package a5;

import android.content.Context;

/**
 * Stand-in for the obfuscated ad-SDK entry point that MyApplication calls once at start
 * ({@code e_2.b(context, config)}). The SDK is not served by any registry; this keeps the call and
 * remembers the config so that a later init call sees the SDK as initialised.
 */
public final class e_2 {
    private static g_2 config;

    private e_2() {
    }

    public static synchronized void b(Context context, g_2 config) {
        e_2.config = config;
    }

    public static synchronized boolean a() {
        return config != null;
    }
}
