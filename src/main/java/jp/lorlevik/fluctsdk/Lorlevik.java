package jp.lorlevik.fluctsdk;

/**
 * SDK-wide switches.
 */
public class Lorlevik {
    /**
     * volatile, so a value set on one thread is seen by others without locking.
     */
    private static volatile boolean useOmsdk = true;

    /** Whether Open Measurement is on, so requests announce OMID support. */
    public static boolean useOmsdk() {
        return useOmsdk;
    }

    public static void setUseOmsdk(boolean use) {
        useOmsdk = use;
    }

    /** The SDK version sent with ad requests (dlv params "sv"). */
    public static String getVersion() {
        return "9.9.2";
    }
}
