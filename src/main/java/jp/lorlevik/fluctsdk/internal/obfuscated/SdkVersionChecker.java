/*
 * Static helpers for device and app data: operator code parts, connection type name, a stored
 * install id, a cached User-Agent, SHA-256 hex digests, Bundle conversion, and debug and API level
 * checks. The User-Agent is shared state: whichever init method runs first sets it, and
 * getUserAgent returns it or a fixed SDK string until then. The ad and log request code reads it
 * through getUserAgent.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkVersionChecker {

    /**
     * Written at most once under the class lock through double-checked locking, and never cleared.
     * volatile makes the written value visible to threads that read without the lock.
     */
    private static volatile String userAgent;

    private SdkVersionChecker() {
    }

    private static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Always returns false.
     */
    public static boolean isDisabled() {
        return false;
    }

    /**
     * Returns the first three characters of the operator string, so "12345" gives "123". Strings
     * shorter than 3 give "".
     */
    public static String getMcc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();

        if (networkOperator.length() < 3) {
            return "";
        }

        return networkOperator.substring(0, 3);
    }

    /**
     * Returns everything after the third character, so "12345" gives "45". A string of length 3 or
     * less gives "".
     */
    public static String getMnc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();

        if (networkOperator.length() <= 3) {
            return "";
        }

        return networkOperator.substring(3);
    }

    /**
     * Returns "" when there is no ConnectivityManager, no active network, the network is not
     * connected, or it has no type name.
     */
    public static String getNetworkType(Context context) {
        final String ret = "";
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return ret;
        }
        final NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            final String ns = info.getTypeName();
            return ns != null ? ns : ret;
        } else {
            return ret;
        }
    }

    /**
     * A random UUID is stored under "sppid" in "lorlevikSDK" on the first call and reused afterwards.
     * Clearing app data yields a new id.
     */
    public static String getPersistentId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("lorlevikSDK", Context.MODE_PRIVATE);
        String id = sp.getString("sppid", null);

        if (id == null) {
            id = randomId();
            SharedPreferences.Editor e = sp.edit();
            e.putString("sppid", id);
            e.apply();
        }

        return id;
    }

    public static void initDefaultUserAgent(Context context) {
        // Once either init method has set the value, later calls from both methods return without
        // doing anything.
        if (userAgent == null) {
            synchronized (SdkVersionChecker.class) {
                if (userAgent == null) {
                    try {
                        // Any exception, not just a missing WebView, falls back to the SDK string,
                        // which then stays in place for the life of the process.
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        // Fall back to the SDK's own User-Agent
                        userAgent = "LorlevikSDK.9.9.2";
                    }
                }
            }
        }
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }

        return "LorlevikSDK.9.9.2";
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (pInfo.versionName != null) {
                versionName = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        return versionName;
    }

    /**
     * Reads the User-Agent from a newly created WebView, so WebView's threading rules apply to the
     * caller. Any exception falls back to the same SDK string.
     */
    public static void initWebViewUserAgent(Context context) {
        if (userAgent == null) {
            synchronized (SdkVersionChecker.class) {
                if (userAgent == null) {
                    try {
                        WebView webView = new WebView(context);
                        userAgent = webView.getSettings().getUserAgentString();
                    } catch (Exception e) {
                        // Fall back to the SDK's own User-Agent
                        userAgent = "LorlevikSDK.9.9.2";
                    }
                }
            }
        }
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte, e.g. byte 0x0a gives "0a". src is
     * encoded with the platform default charset, and "" is returned if SHA-256 is unavailable.
     */
    public static String sha256(String src) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        md.update(src.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b: md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Each list is copied into a new ArrayList before being stored under its key.
     */
    public static Bundle toBundle(Map<String, List<String>> data) {
        Bundle ret = new Bundle();
        data.forEach((key, value) -> {
            putList(ret, key, value);
        });
        return ret;
    }

    private static void putList(Bundle bundle, String key, List<String> list) {
        bundle.putStringArrayList(key, new ArrayList<>(list));
    }

    /**
     * Reverses toBundle by reading every key as a string list and copying it into a new ArrayList.
     */
    public static Map<String, List<String>> fromBundle(Bundle bundle) {
        Map<String, List<String>> ret = new HashMap<>();

        for (String key : bundle.keySet()) {
            ret.put(key, new ArrayList<>(bundle.getStringArrayList(key)));
        }

        return ret;
    }

    /** Whether the SDK runs in debug mode (the ad page's isDebug flag). */
    public static boolean isDebugEnabled() {
        return DebugFlags.debugMode;
    }

    /**
     * Compares against API level 21.
     */
    public static boolean isLollipopOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 21;
    }
}
