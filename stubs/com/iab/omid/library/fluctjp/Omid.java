// Stand-in for the IAB Open Measurement SDK (OMID, com.iab.omid.library.fluctjp; not served by any
// registry): activation. Called members only.
package com.iab.omid.library.fluctjp;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
