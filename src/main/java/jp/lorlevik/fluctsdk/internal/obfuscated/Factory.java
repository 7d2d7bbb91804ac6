package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

/**
 * Creates the RewardedVideoAdapter of a creative for FullscreenVideoAd (a seam for tests). The
 * default creates it by reflection on the creative's class name.
 */
public class Factory {
    /**
     * Package-private so tests in this package can override it; any exception from the adapter's
     * constructor reaches the caller.
     */
    RewardedVideoAdapter create(AdCreative creative, Activity activity, Boolean testMode, Boolean videoMute,
                                RewardedVideoAdapter.AdListener listener, LorlevikAdRequestTargeting targeting,
                                FullscreenVideoSettings settings) throws Exception {
        return new RewardedVideoAdapter(creative, activity, testMode, videoMute, listener, targeting, settings);
    }
}
