// Stand-in for the maio SDK's entry class (jp.maio.sdk.android, obfuscated as a_2; not served by
// any registry). A = initialize, v = version, n = canShow, H = show, G = test mode. It answers as
// maio does, on the main thread: after init every zone of the media (ZONES, maio's dashboard part)
// becomes showable and is announced by onChangedCanShow; show opens, starts, finishes and closes the
// video.
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import app.ads.AdListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class a_2 {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static AdListener listener;
    private static final Set<String> shown = new HashSet<>();
    private static boolean ready;
    /** The zones of each media id. */
    public static final Map<String, Set<String>> ZONES = new HashMap<>();

    private a_2() {
    }

    public static void A(Activity activity, String mediaId, final AdListener adListener) {
        listener = adListener;
        main.post(() -> {
            ready = true;
            adListener.onInitialized();
            Set<String> zones = ZONES.get(mediaId);
            if (zones != null) {
                for (String zone : zones) {
                    adListener.onChangedCanShow(zone, true);
                }
            }
        });
    }

    public static String v() {
        return "1.1.16";
    }

    public static boolean n(String zoneId) {
        return ready && !shown.contains(zoneId);
    }

    public static void H(final String zoneId) {
        main.post(() -> {
            listener.onOpenAd(zoneId);
            listener.onStartedAd(zoneId);
            listener.onFinishedAd(30, false, 30, zoneId);
            listener.onClosedAd(zoneId);
        });
    }

    /**
     * The flag is ignored here. maio then serves test ads, but this stub plays the same fixed
     * video either way.
     */
    public static void G(boolean testMode) {
    }
}
