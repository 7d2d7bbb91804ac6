/*
 * Static settings written by the setters and read back through isReporting. The fields are
 * volatile, so a value set on one thread is seen on the others. The defaults (logging 0, reporting
 * and caching on) match those of FeatureSettings.
 */
package sdk;

/**
 * The server's feature settings as the mediation layer applies them.
 */
public final class FeatureFlags {
    private static volatile int logging = 0;
    private static volatile boolean reporting = true;
    private static volatile boolean caching = true;

    private FeatureFlags() {
    }

    public static void setLogging(int level) {
        logging = level;
    }

    public static void setReporting(boolean enabled) {
        reporting = enabled;
    }

    public static void setCaching(boolean enabled) {
        caching = enabled;
    }

    public static boolean isReporting() {
        return reporting;
    }
}
