package jp.lorlevik.fluctsdk.internal.obfuscated;

import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

/**
 * Gives FullscreenVideoAd the tracker it pings impression URLs with (a seam for tests).
 */
public class TrackingSender {
    /**
     * One tracker per sender, created with it and reused for every ping.
     */
    private final AdEventTracker tracker = new AdEventTracker();

    public AdEventTracker getTracker() {
        return tracker;
    }
}
