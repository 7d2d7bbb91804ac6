/*
 * Params source for creatives that copies every "data" field as a string and then adds
 * "use_texture_view", set from whether the DeviceDetector reports a Pixel device. Subclasses only
 * supply the class name that the params are for.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.DeviceDetector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceAwareCreativeParser implements JsonParamsSource {
    private final DeviceDetector deviceDetector;

    protected DeviceAwareCreativeParser(DeviceDetector deviceDetector) {
        this.deviceDetector = deviceDetector;
    }

    private boolean isPixelDevice() {
        return this.deviceDetector.isPixelDevice();
    }

    @Override
    public Map<String, String> parseParams(JSONObject configJson) throws JSONException {
        Map<String, String> params = new HashMap<>();
        // A missing "data" object throws JSONException, which the calling parser treats as an
        // invalid entry.
        Iterator<String> iterator = configJson.getJSONObject("data").keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, configJson.getJSONObject("data").getString(key));
        }

        // Written last, so it replaces any "use_texture_view" key that came from "data"; its value
        // is "true" or "false".
        params.put("use_texture_view", Boolean.toString(this.isPixelDevice()));
        return params;
    }

    /**
     * Binds the device-aware params to the Pangle rewarded-video class name. The no-argument
     * constructor creates its own DeviceDetector.
     */
    public static class PangleRewardedParser extends DeviceAwareCreativeParser {

        public PangleRewardedParser(DeviceDetector deviceDetector) {
            super(deviceDetector);
        }

        public PangleRewardedParser() {
            this(new DeviceDetector());
        }

        @Override
        public String getClassName() {
            return AdNetwork.PANGLE.getRewardedVideoClassName();
        }
    }
}
