package events;

import ads.sdk.RewardedVideoProvider;
import model.AdEvent;

/**
 * Logs the mediation layer's general events (init 514, ...) on the rewarded-video queue, which
 * delivers them to the outcome backend.
 */
public final class EventsManager {
    private static EventsManager instance;

    /**
     * Synchronized lazy creation gives one instance per process, even on first calls from several
     * threads.
     */
    public static synchronized EventsManager getInstance() {
        if (instance == null) {
            instance = new EventsManager();
        }
        return instance;
    }

    private EventsManager() {
    }

    public void log(AdEvent event) {
        // Nothing is sent here; delivery depends on that queue.
        RewardedVideoProvider.getInstance().enqueue(event);
    }
}
