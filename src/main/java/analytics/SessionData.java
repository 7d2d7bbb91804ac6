package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Session-wide values of the mediation layer (app key, audit mode, init status...). The event
 * queues send them with every batch (ads.sdk.EventQueue).
 */
public final class SessionData {
    /**
     * Insertion-ordered: putting a key again replaces its value but keeps its first position.
     */
    private static final Map<String, Object> values = new LinkedHashMap<>();

    private SessionData() {
    }

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** A copy of the values, as the extras of an event batch. */
    public static synchronized JSONObject snapshot() {
        // Taken under the same class lock that put holds.
        return new JSONObject(values);
    }
}
