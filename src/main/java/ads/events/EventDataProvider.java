package ads.events;

import java.util.Map;

/**
 * Gives the common fields (provider, instance, session...) that AdEventTracker2 puts into every
 * event it reports, before the caller's own params.
 */
public interface EventDataProvider {
    /**
     * Returns a raw Map, so its keys and values are unchecked.
     */
    Map dataFor(EventType eventType);
}
