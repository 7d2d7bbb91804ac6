package ads.format;

import android.os.SystemClock;

import analytics.SessionData;

/**
 * Started when the mediation init succeeded: marks the session's start (SessionData "sst").
 */
final class InitTracker {
    private long startedAt;

    void start() {
        // Elapsed time is monotonic; sst, by contrast, is wall-clock milliseconds since the epoch.
        startedAt = SystemClock.elapsedRealtime();
        SessionData.put("sst", System.currentTimeMillis());
    }
}
