/*
 * Holds a log event's endpoint and its already serialized JSON as final strings, so later puts on
 * the source LogEvent cannot change what is queued. toString shows only the endpoint.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

/**
 * A frozen copy of a LogEvent, as queued for sending.
 */
public final class ImmutableLogEvent implements ILogEvent {
    private final String endpoint;
    private final String jsonString;

    ImmutableLogEvent(String endpoint, String jsonString) {
        this.endpoint = endpoint;
        this.jsonString = jsonString;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public String getJsonString() {
        return jsonString;
    }

    @Override
    public String toString() {
        return "ImmutableLogEvent{" + endpoint + "}";
    }
}
