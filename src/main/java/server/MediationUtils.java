package server;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import ads.format.MediationController;

/**
 * Helpers of the mediation init. The servers' URLs go through resolveUrl: the system property
 * "absurvey.ads.baseUrl" (a stand-in server, e.g. stubs/server/StandInAdServer) replaces their
 * scheme and host.
 */
public final class MediationUtils {

    public static final String BASE_URL_PROPERTY = "absurvey.ads.baseUrl";

    private MediationUtils() {
    }

    public static String resolveUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        // A URL with no path after the host keeps only the base.
        String rest = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (base.endsWith("/") ? base : base + "/") + rest;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static JSONObject getInitStats(boolean userIdMapping) {
        JSONObject stats = new JSONObject();
        try {
            stats.put("userIdMapping", userIdMapping);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /** True on the first init of this install, false afterwards. */
    public static boolean getSessionFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mediation", Context.MODE_PRIVATE);
        // The flag is written before true is returned, so only the first call in an install
        // returns true.
        boolean first = !prefs.getBoolean("initDone", false);
        if (first) {
            prefs.edit().putBoolean("initDone", true).apply();
        }
        return first;
    }

    /** A provider is available when the last server configuration lists it as enabled. */
    public static boolean isProviderAvailable(String providerName) {
        ServerResponse response = MediationController.getInstance().getLastResponse();
        if (response == null || response.providerSettings == null) {
            return false;
        }
        // A provider missing from providerSettings, or with enabled at 0 or below, is not
        // available.
        settings.ProviderSettings ps = response.providerSettings.get(providerName);
        return ps != null && ps.enabled > 0;
    }
}
