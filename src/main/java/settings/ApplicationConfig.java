/*
 * Each accessor reads the wrapped JSON when it is called and builds a new object each time.
 * Missing keys fall back: no features or trackingId gives null, serviceEnabled gives false,
 * auditMode gives 0, and tokenGroup gives "". The external-service and user-id-mapping configs are
 * built even when their key is absent or not an object; they then receive null.
 */
package settings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import config.TrackingConfig;
import external.ExternalServiceConfig;
import server.FeatureSettings;

/**
 * The application part of the mediation server configuration ("configurations.application").
 */
public class ApplicationConfig {
    private final JSONObject json;

    public ApplicationConfig(JSONObject json) {
        // The null is replaced so that every getter below can read from an empty object.
        this.json = (json == null) ? new JSONObject() : json;
    }

    public FeatureSettings getFeatureSettings() {
        JSONObject features = json.optJSONObject("features");
        return (features == null) ? null : new FeatureSettings(features);
    }

    public boolean isServiceEnabled() {
        return json.optBoolean("serviceEnabled", false);
    }

    public TrackingConfig getTrackingConfig() {
        // The check is on the key's presence, so a trackingId of "" still yields a TrackingConfig;
        // only a missing key gives null.
        return json.has("trackingId") ? new TrackingConfig(json.optString("trackingId")) : null;
    }

    public ExternalServiceConfig getExternalServiceConfig() {
        return new ExternalServiceConfig(json.optJSONObject("externalService"));
    }

    public AuditConfig getAuditConfig() {
        return new AuditConfig(json.optInt("auditMode", 0));
    }

    public TokenConfig getTokenConfig() {
        return new TokenConfig(json.optString("tokenGroup", ""));
    }

    public UserIdMapping getUserIdMapping() {
        // A missing or non-object "userIdMapping" gives an empty map.
        return new UserIdMapping(json.optJSONObject("userIdMapping"));
    }

    public static class AuditConfig {
        private final int mode;

        AuditConfig(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class TokenConfig {
        public final String group;

        TokenConfig(String group) {
            this.group = group;
        }
    }

    /** Provider name to the user id sent to that provider ("userIdMapping"). */
    public static class UserIdMapping {
        private final Map<String, String> mapping = new HashMap<>();

        UserIdMapping(JSONObject json) {
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns values that are not strings into text; 42 is stored as "42".
                    mapping.put(key, json.optString(key));
                }
            }
        }

        /**
         * This returns the map itself, so a caller's changes show up in later calls on the same
         * object.
         */
        public Map<String, String> getMapping() {
            return mapping;
        }
    }
}
