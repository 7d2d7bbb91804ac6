package jp.lorlevik.fluctsdk.shared.logevent;

/**
 * A log event as LogEventSender sends it: the endpoint it goes to and its JSON.
 */
public interface ILogEvent {
    /**
     * The endpoint this event is sent to.
     */
    String getEndpoint();

    /**
     * Implementations differ in when this is made: LogEvent serializes on every call,
     * ImmutableLogEvent returns a fixed string.
     */
    String getJsonString();
}
