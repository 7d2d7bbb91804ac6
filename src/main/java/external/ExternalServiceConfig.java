/*
 * Reads the externalService settings from a JSON object, each getter taking one key with a default
 * instead of throwing.
 */
package external;

import org.json.JSONObject;

/**
 * The external service part of the mediation server configuration ("externalService").
 */
public class ExternalServiceConfig {
    private final JSONObject json;

    public ExternalServiceConfig(JSONObject json) {
        // A null object becomes an empty one, so each getter then returns its default: false, an
        // empty string, or null from getOptions().
        this.json = (json == null) ? new JSONObject() : json;
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled", false);
    }

    public String getAppId() {
        return json.optString("appId");
    }

    public String getApiKey() {
        return json.optString("apiKey");
    }

    public String getServerUrl() {
        return json.optString("serverUrl");
    }

    public String getEnvironment() {
        return json.optString("environment");
    }

    public String getSdkVersion() {
        return json.optString("sdkVersion");
    }

    public JSONObject getOptions() {
        // Null when options is absent or is not a JSON object.
        return json.optJSONObject("options");
    }
}
