package settings;

/**
 * A provider's settings from the server: enabled (positive means active) and its cache time.
 */
public class ProviderSettings {
    /**
     * The default 0 means disabled; only values above 0 count as enabled.
     */
    public int enabled;
    public long cacheTime;
}
