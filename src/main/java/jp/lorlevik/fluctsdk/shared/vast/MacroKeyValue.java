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
        values.put(key, value);
        return this;
    }

    /** The URL-encoded value of a macro, or null for an unknown key. */
    public String getUrlEncodedVal(String key) {
        String value = values.get(key);
        return value == null ? null : LorlevikUtils.urlEncode(value);
    }
}
