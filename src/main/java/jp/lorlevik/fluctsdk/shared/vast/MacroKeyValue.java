package jp.lorlevik.fluctsdk.shared.vast;

import java.util.HashMap;
import java.util.Map;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * Values for the [KEY] macros of VAST tracking URLs.
 */
public class MacroKeyValue {
    private final Map<String, String> values = new HashMap<>();

    public MacroKeyValue put(String key, String value) {
        // A later put for the same key replaces the earlier value.
        values.put(key, value);
        return this;
    }

    /** The URL-encoded value of a macro, or null for an unknown key. */
    public String getUrlEncodedVal(String key) {
        String value = values.get(key);
        return value == null ? null : LorlevikUtils.urlEncode(value);
    }

    /** Adds the macros every tracking URL may use: TIMESTAMP (ISO 8601) and CACHEBUSTING. */
    public static void mergeBasic(MacroKeyValue target) {
        // Z writes the zone offset without a colon, e.g. +0900.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.ROOT);
        target.put("TIMESTAMP", iso.format(new java.util.Date()));
        // Always eight digits: 10000000 plus 0 to 89999999 gives 10000000 to 99999999.
        target.put("CACHEBUSTING", String.valueOf(10000000 + new java.util.Random().nextInt(90000000)));
    }

    /** Adds REASON, the VAST code of why a verification was not executed (2: not supported). */
    public static void mergeAdVerification(MacroKeyValue target, jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason reason) {
        if (reason == jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason.NOT_SUPPORTED) {
            target.put("REASON", "2");
        }
    }
}
