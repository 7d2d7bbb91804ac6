package jp.lorlevik.fluctsdk.shared;

import android.os.Build;

/**
 * Tells device models apart where an ad network needs it.
 */
public class DeviceDetector {
    /** Google's Pixel phones report "Google" as manufacturer and a model starting "Pixel". */
    public boolean isPixelDevice() {
        // Manufacturer ignores case; the model prefix "Pixel" must match case exactly.
        return "Google".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.MODEL != null && Build.MODEL.startsWith("Pixel");
    }
}
