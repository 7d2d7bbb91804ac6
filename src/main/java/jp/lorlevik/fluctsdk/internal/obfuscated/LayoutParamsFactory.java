package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Layout params of the ad WebView: its pixel size, centred in the ad view.
 */
final class LayoutParamsFactory {
    private LayoutParamsFactory() {
    }

    static FrameLayout.LayoutParams create(int widthPx, int heightPx) {
        // Sizes are pixels; convert dp first (ViewSizeProvider.toWidthPx).
        return new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.CENTER);
    }
}
