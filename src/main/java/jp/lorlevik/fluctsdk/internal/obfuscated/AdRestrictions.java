package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.os.Build;

/**
 * Whether the SDK may serve ads here at all.
 */
class AdRestrictions {
    /** Ads are restricted on OS versions older than the SDK supports (Android 5.0). */
    static boolean isRestricted() {
        // LOLLIPOP is API level 21; SDK_INT 19 or 20 counts as restricted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Ads are blocked when the SDK is switched off. */
    static boolean isBlocked() {
        return SdkVersionChecker.isDisabled();
    }
}
