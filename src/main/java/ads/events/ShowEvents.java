package ads.events;

/**
 * Reporter of the tracker's show events (no report method is called yet).
 */
public final class ShowEvents extends BaseEventReporter {

    /**
     * Only passes the tracker on to BaseEventReporter; this class adds no state.
     */
    public ShowEvents(AdEventTracker2 tracker) {
        super(tracker);
    }
}
