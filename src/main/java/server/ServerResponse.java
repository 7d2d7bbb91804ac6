/*
 * The constructor parses the init answer into public fields (responseType, configurations,
 * providerOrder, providerSettings) and private credentials. Credentials are read in every case. An
 * answer with "error", or without "configurations", is marked ERROR and leaves the other fields
 * null. isValid also needs the "application" section. MediationUtils.isProviderAvailable looks
 * providers up by name in providerSettings.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import settings.ApplicationConfig;
import settings.ProviderSettings;

/**
 * The mediation server's init answer: {"appKey","userId","providerOrder":{format:[names]},
 * "providerSettings":{name:{"enabled","cacheTime"}},"configurations":{"application":{...},
 * "rewardedVideo"|"interstitial"|"offerwall"|"banner"|"nativeAd":{...}}}, or {"error":reason}.
 */
public class ServerResponse {

    /**
     * Plain int codes stored in responseType.
     */
    public static final class ResponseType {
        public static final int NOT_RECEIVED = 0;
        public static final int SERVER = 1;
        public static final int ERROR = 2;

        private ResponseType() {
        }
    }

    public int responseType;
    public Configurations configurations;
    public Map<String, ProviderSettings> providerSettings;
    public ProviderOrder providerOrder;
    private Credentials credentials;

    public ServerResponse(JSONObject json) {
        // These are read before the error check, so error answers keep them too; a missing key
        // gives an empty string.
        credentials = new Credentials(json.optString("userId"), json.optString("appKey"));
        // The answer {"error":"x","configurations":{}} is still ERROR, because either condition is
        // enough.
        if (json.has("error") || !json.has("configurations")) {
            responseType = ResponseType.ERROR;
            return;
        }
        responseType = ResponseType.SERVER;
        // optJSONObject gives null when the value is not an object, and Configurations replaces
        // that null with an empty object.
        configurations = new Configurations(json.optJSONObject("configurations"));
        JSONObject order = json.optJSONObject("providerOrder");
        if (order != null) {
            providerOrder = new ProviderOrder(order);
        }
        // providerSettings stays null when the key is absent, which isProviderAvailable treats as
        // no provider available.
        JSONObject settings = json.optJSONObject("providerSettings");
        if (settings != null) {
            providerSettings = new HashMap<>();
            Iterator<String> names = settings.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject s = settings.optJSONObject(name);
                ProviderSettings ps = new ProviderSettings();
                // A name whose value is not an object is still stored, with the fields as new
                // ProviderSettings() leaves them.
                if (s != null) {
                    // isProviderAvailable treats any enabled value above 0 as enabled, so 2 counts
                    // the same as 1.
                    ps.enabled = s.optInt("enabled", 0);
                    ps.cacheTime = s.optLong("cacheTime", 0L);
                }
                providerSettings.put(name, ps);
            }
        }
    }

    /**
     * Beyond the ERROR check, configurations without an "application" object also make the answer
     * invalid.
     */
    public boolean isValid() {
        return responseType != ResponseType.ERROR && configurations != null
                && configurations.getApplicationConfig() != null;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Credentials {
        private final String userId;
        private final String appKey;

        Credentials(String userId, String appKey) {
            this.userId = userId;
            this.appKey = appKey;
        }

        public String getUserId() {
            return userId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /** Provider names per format, in waterfall order. */
    public static class ProviderOrder {
        public final List<String> rewardedVideo;
        public final List<String> interstitial;
        public final List<String> banner;
        public final List<String> nativeAd;

        ProviderOrder(JSONObject json) {
            rewardedVideo = names(json.optJSONArray("rewardedVideo"));
            interstitial = names(json.optJSONArray("interstitial"));
            banner = names(json.optJSONArray("banner"));
            nativeAd = names(json.optJSONArray("nativeAd"));
        }

        /**
         * A missing array gives an empty list, so the format lists are never null. optString turns
         * non-string entries into text.
         */
        private static List<String> names(JSONArray array) {
            List<String> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            }
            return list;
        }
    }

    /** The per-format configurations; a format the server left out is null. */
    public static class Configurations {
        private final JSONObject json;

        Configurations(JSONObject json) {
            // The null is replaced so that each getter returns null for an absent section instead
            // of throwing.
            this.json = (json == null) ? new JSONObject() : json;
        }

        public ApplicationConfig getApplicationConfig() {
            JSONObject app = json.optJSONObject("application");
            return (app == null) ? null : new ApplicationConfig(app);
        }

        public JSONObject getRewardedVideoConfigurations() {
            return json.optJSONObject("rewardedVideo");
        }

        public JSONObject getInterstitialConfigurations() {
            return json.optJSONObject("interstitial");
        }

        public JSONObject getOfferwallConfigurations() {
            return json.optJSONObject("offerwall");
        }

        public JSONObject getBannerConfigurations() {
            return json.optJSONObject("banner");
        }

        public JSONObject getNativeAdConfigurations() {
            return json.optJSONObject("nativeAd");
        }
    }
}
