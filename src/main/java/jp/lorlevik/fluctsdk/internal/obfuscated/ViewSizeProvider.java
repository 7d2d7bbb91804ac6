package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and px with the display density, and formats pixel sizes as dp for the
 * MRAID bridge.
 */
public class ViewSizeProvider {
    private final DisplayMetrics metrics;

    public ViewSizeProvider(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public int toWidthPx(int widthDp) {
        // Rounded to the nearest pixel, e.g. 50 dp at density 2.625 is 131.25, giving 131.
        return Math.round(widthDp * metrics.density);
    }

    public int toHeightPx(int heightDp) {
        // Same rounding as toWidthPx.
        return Math.round(heightDp * metrics.density);
    }

    /** Pixels as whole dp, e.g. 1080 px at density 2.625 gives "411". */
    public String format(int px) {
        return String.valueOf(Math.round(px / metrics.density));
    }
}
