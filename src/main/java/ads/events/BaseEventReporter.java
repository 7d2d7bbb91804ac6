/*
 * Base for the event-category reporters: each forwards an event type and optional params to the
 * tracker's track, and report passes null params.
 */
package ads.events;

import java.util.Map;

abstract class BaseEventReporter {

    private final AdEventTracker2 tracker;

    public BaseEventReporter(AdEventTracker2 tracker) {
        this.tracker = tracker;
    }

    protected final void report(EventType eventType) {
        this.reportWithParams(eventType, null);
    }

    protected final void reportWithParams(EventType eventType, Map params) {
        this.tracker.track(eventType, params);
    }
}
