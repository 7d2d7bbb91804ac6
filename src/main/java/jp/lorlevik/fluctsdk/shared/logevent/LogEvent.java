/*
 * Wraps an endpoint and a live JSONObject. put adds fields in place and chains, getJsonString
 * serializes on every call, and copyAsImmutable snapshots the current text into an
 * ImmutableLogEvent.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A log event being built: its endpoint and its JSON fields. The recorder queues an immutable
 * copy of it.
 */
public class LogEvent implements ILogEvent {
    private final String endpoint;
    private final JSONObject json;

    public LogEvent(String endpoint, JSONObject json) {
        this.endpoint = endpoint;
        this.json = json;
    }

    public LogEvent put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A JSONException, e.g. from a NaN number, is rethrown unchecked with the key as its
            // message.
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public String getJsonString() {
        return json.toString();
    }

    public String logMessage() {
        // Locale.ROOT keeps the format independent of the device locale.
        return String.format(Locale.ROOT, "LogEvent to %s: %s", endpoint, getJsonString());
    }

    public ImmutableLogEvent copyAsImmutable() {
        return new ImmutableLogEvent(endpoint, getJsonString());
    }
}
