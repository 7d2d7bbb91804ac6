package jp.lorlevik.fluctsdk;

/**
 * SDK-wide switches.
 */
public class Lorlevik {
    private static volatile boolean useOmsdk = true;

    /** Whether Open Measurement is on, so requests announce OMID support. */
    public static boolean useOmsdk() {
        return useOmsdk;
    }

    public static void setUseOmsdk(boolean use) {
        useOmsdk = use;
    }
}
