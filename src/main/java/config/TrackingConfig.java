package config;

/**
 * Tracking part of the mediation server configuration.
 */
public class TrackingConfig {
    public String trackingId;

    public TrackingConfig(String trackingId) {
        // Stored as given, and a null trackingId is kept.
        this.trackingId = trackingId;
    }
}
