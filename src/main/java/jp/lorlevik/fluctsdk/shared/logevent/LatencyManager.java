package jp.lorlevik.fluctsdk.shared.logevent;

/**
 * Process-wide timing for log events: the time since the SDK was loaded.
 */
public class LatencyManager {
    private static final LatencyManager instance = new LatencyManager();

    /**
     * Read from the wall clock when the class is initialized, so a change of the device clock
     * shifts every elapsed value.
     */
    private final long startedAt = System.currentTimeMillis();

    public static LatencyManager getInstance() {
        return instance;
    }

    /** Milliseconds since the SDK was loaded. */
    public long getElapsedMillis() {
        return System.currentTimeMillis() - startedAt;
    }
}
