/*
 * Params source for the network's own creatives. It copies every "data" field as a string, then
 * adds "p", "k" and "v" from the entry's "pkv" object. The two nested subclasses differ only in
 * the class name they report, interstitial or rewarded.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LorlevikCreativeParser implements JsonParamsSource {
    @Override
    public Map<String, String> parseParams(JSONObject configJson) throws JSONException {
        Map<String, String> params = new HashMap<>();
        Iterator<String> iterator = configJson.getJSONObject("data").keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, configJson.getJSONObject("data").getString(key));
        }

        // Written after "data", so these three keys replace any same-named data fields. A missing
        // "pkv" object or field throws JSONException, and the entry is rejected.
        params.put("p", configJson.getJSONObject("pkv").getString("p"));
        params.put("k", configJson.getJSONObject("pkv").getString("k"));
        params.put("v", configJson.getJSONObject("pkv").getString("v"));
        return params;
    }

    /**
     * Supplies the interstitial video class name; parsing is inherited unchanged.
     */
    public static class LorlevikInterstitialParser extends LorlevikCreativeParser {
        public LorlevikInterstitialParser() {
        }

        @Override
        public String getClassName() {
            return AdNetwork.LORLEVIK.getVideoInterstitialClassName();
        }
    }

    public static class LorlevikRewardedParser extends LorlevikCreativeParser {
        public LorlevikRewardedParser() {
        }

        @Override
        public String getClassName() {
            return AdNetwork.LORLEVIK.getRewardedVideoClassName();
        }
    }
}
