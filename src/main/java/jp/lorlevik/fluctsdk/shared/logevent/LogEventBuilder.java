/*
 * Base of the event builders. Fields accumulate in a shared JSONObject through putField and the
 * subclass supplies the endpoint. build stamps the current time and returns a LogEvent over a
 * fresh copy of the JSON.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a LogEvent: the endpoint it goes to and its JSON fields. Subclasses add the fields of
 * their kind of event.
 */
public abstract class LogEventBuilder {
    protected final JSONObject json = new JSONObject();

    protected abstract String getEndpoint();

    protected final void putField(String key, Object value) {
        // Null values are skipped, so an unset field leaves its key absent rather than writing
        // JSON null.
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public LogEventBuilder setErrorCode(LorlevikErrorCode errorCode) {
        if (errorCode != null) {
            putField("error_code", errorCode.getCode());
            putField("error_name", errorCode.name());
        }
        return this;
    }

    public LogEventBuilder setErrorCode(int errorCode) {
        putField("error_code", errorCode);
        return this;
    }

    /** The ad network's own error code or reason. */
    public LogEventBuilder setAdnwErrorCode(String adnwErrorCode) {
        putField("adnw_error_code", adnwErrorCode);
        return this;
    }

    public LogEventBuilder setStackTrace(String stackTrace) {
        putField("stack_trace", stackTrace);
        return this;
    }

    public LogEvent build() {
        // Each call to build overwrites timestamp with the time of that call.
        putField("timestamp", System.currentTimeMillis());
        try {
            // Copying through toString gives the LogEvent its own object, so later setter calls on
            // this builder do not change an event that was already built.
            return new LogEvent(getEndpoint(), new JSONObject(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
