package jp.lorlevik.fluctsdk;

import android.view.View;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * Small string and view helpers of the SDK.
 */
public class LorlevikUtils {
    public static String join(String separator, Collection<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            // The separator goes only between items, keyed on the text built so far. So ["", "a"]
            // joins to "a" with no separator.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static String urlEncode(String value) {
        if (value == null) {
            // A null value encodes as "".
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** A view is detached when it is not attached to a window. */
    public static boolean isDetached(View view) {
        return view == null || !view.isAttachedToWindow();
    }

    /** System property naming a stand-in ad server (e.g. stubs/server/StandInAdServer). */
    public static final String BASE_URL_PROPERTY = "absurvey.ads.baseUrl";

    /**
     * The URL an SDK request goes to: itself, or with its scheme and host replaced by the server
     * the property BASE_URL_PROPERTY names.
     */
    public static java.net.URL serverUrl(java.net.URL url) throws java.net.MalformedURLException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property leaves the URL unchanged.
        if (base == null || base.isEmpty()) {
            return url;
        }
        String file = url.getFile().startsWith("/") ? url.getFile().substring(1) : url.getFile();
        return new java.net.URL((base.endsWith("/") ? base : base + "/") + file);
    }
}
