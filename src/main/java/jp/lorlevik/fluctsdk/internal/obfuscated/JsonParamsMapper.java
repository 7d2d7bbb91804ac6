/*
 * Supplies a base parser that copies a config's "data" entries into a string map and adds a fixed
 * "sdk_key" entry. The nested subclass ties it to one network's rewarded video class name, which
 * AdNetworkConfigParser matches against the config's class_name.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParamsMapper implements JsonParamsSource {

    @Override
    public Map<String, String> parseParams(@NonNull JSONObject params) throws JSONException {
        Map<String, String> mappedParams = new HashMap<>();
        Iterator<String> iterator = params.getJSONObject("data").keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            mappedParams.put(key, params.getJSONObject("data").getString(key));
        }
        // Added after the copy, so this fixed value replaces any "sdk_key" that came from data.
        mappedParams.put("sdk_key", "YOUR_APPLOVIN_SDK_KEY");
        return mappedParams;
    }

    public static class AppLovinParamsMapper extends JsonParamsMapper {
        @Override
        public String getClassName() {
            return AdNetwork.APP_LOVIN.getRewardedVideoClassName();
        }
    }
}
