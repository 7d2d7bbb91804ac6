package jp.lorlevik.fluctsdk.internal.obfuscated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery parameters of an inline ad (DlvParamsFactory). toString() is the dlvParams JSON the
 * ad page's script gets; null values are left out. The MRAID supports() answers are all false: the
 * SDK opens no SMS, telephone, calendar or picture-store feature.
 */
public class AdSettings {
    /**
     * Constants, not configurable: every instance answers false.
     */
    public final boolean supportsSms = false;
    public final boolean supportsTel = false;
    public final boolean supportsCalendar = false;
    public final boolean supportsStorePicture = false;

    /**
     * Filled once in the constructor; toString() serialises it on every call.
     */
    private final JSONObject params = new JSONObject();

    public AdSettings(String deliveryType, String unitId, boolean testMode, String bundle,
                      String sdkVersion, String osVersion, String appVersion, String model,
                      String networkType, String mimes, String mraidVersions, String uid,
                      String width, String height, String mnc, String mcc,
                      String publisherProvidedId, String yearOfBirth, String gender) {
        put("deliveryType", deliveryType);
        put("u", unitId);
        // The flag goes out as the string "1" or "0", not as a JSON boolean.
        put("test", testMode ? "1" : "0");
        put("bundle", bundle);
        put("sv", sdkVersion);
        put("osv", osVersion);
        put("apv", appVersion);
        put("dm", model);
        put("ns", networkType);
        put("mimes", mimes);
        put("mraid", mraidVersions);
        put("lorlevik_uid", uid);
        put("w", width);
        put("h", height);
        put("mnc", mnc);
        put("mcc", mcc);
        put("ppid", publisherProvidedId);
        put("yob", yearOfBirth);
        put("gender", gender);
    }

    private void put(String key, String value) {
        if (value == null) {
            return;
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // Keys are fixed literals and values are strings, so put is not expected to fail; if
            // it does, the failure surfaces unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
