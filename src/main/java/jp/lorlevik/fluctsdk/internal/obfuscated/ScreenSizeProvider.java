/*
 * Reads the full pixel size of the display showing the given view and returns it as an AdResponse.
 * It returns null when no display is available.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import compat.ViewCompatHelper;

public class ScreenSizeProvider {
    public ScreenSizeProvider(View view) {
        this.view = view;
    }

    private final View view;

    public AdResponse getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ViewCompatHelper.getDisplay(view);
        if (display != null) {
            // Real metrics are used, so the size covers the whole display and does not subtract
            // system bars.
            display.getRealMetrics(metrics);
            return new AdResponse(metrics.widthPixels, metrics.heightPixels);
        } else {
            return null;
        }
    }
}
