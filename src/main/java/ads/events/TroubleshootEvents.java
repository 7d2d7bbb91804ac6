package ads.events;

/**
 * Reporter of the tracker's troubleshoot events (no report method is called yet).
 */
public final class TroubleshootEvents extends BaseEventReporter {

    /**
     * Only passes the tracker on to BaseEventReporter; this class adds no state.
     */
    public TroubleshootEvents(AdEventTracker2 tracker) {
        super(tracker);
    }
}
