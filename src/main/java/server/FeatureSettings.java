package server;

import org.json.JSONObject;

/**
 * SDK feature switches of the mediation server configuration ("features").
 */
public class FeatureSettings {
    private final JSONObject json;

    public FeatureSettings(JSONObject json) {
        // Held as given; each getter reads the JSON again.
        this.json = json;
    }

    /** Lowest log level written (0 debug ... 3 error). */
    public int getLoggingSetting() {
        // Missing keys fall back: logging 0, reporting and caching on, threading off.
        return json.optInt("logging", 0);
    }

    public boolean getReportingSetting() {
        return json.optBoolean("reporting", true);
    }

    public boolean getCachingSetting() {
        return json.optBoolean("caching", true);
    }

    public boolean getThreadingSetting() {
        return json.optBoolean("threading", false);
    }
}
