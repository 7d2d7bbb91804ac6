package ads.events;

/**
 * Reporter of the tracker's adunit events (no report method is called yet).
 */
public final class AdUnitEvents extends BaseEventReporter {

    /**
     * Only passes the tracker on to BaseEventReporter; this class adds no state.
     */
    public AdUnitEvents(AdEventTracker2 tracker) {
        super(tracker);
    }
}
