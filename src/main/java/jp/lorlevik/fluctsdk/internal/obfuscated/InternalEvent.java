package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * Result events the ad page sends as lorlevik://succeeded or lorlevik://failed?code=...
 */
enum InternalEvent {
    SUCCEEDED("succeeded"),
    FAILED("failed");

    final String host;

    InternalEvent(String host) {
        this.host = host;
    }

    /** Null for a missing or unknown host. */
    static InternalEvent fromHost(String host) {
        for (InternalEvent event : values()) {
            // Case-insensitive; equalsIgnoreCase is false for null, so a missing host gives null.
            if (event.host.equalsIgnoreCase(host)) {
                return event;
            }
        }
        return null;
    }
}
