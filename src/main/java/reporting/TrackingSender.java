package reporting;

/**
 * Sender of tracking hits; holds the tracking id the server configuration gives.
 */
public class TrackingSender {
    private String trackingId;

    public void setTrackingId(String trackingId) {
        // Null is accepted and stored; the last call wins.
        this.trackingId = trackingId;
    }
}
