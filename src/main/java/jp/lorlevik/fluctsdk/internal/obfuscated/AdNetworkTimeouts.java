/*
 * Holds a fixed table of timeouts in milliseconds, keyed by the rewarded-video and
 * video-interstitial class names of certain ad networks. The table is built once in a static
 * initializer and read through two lookups. A class name missing from the table has no timeout:
 * getTimeout reports null and hasTimeout reports false. Instances carry no state of their own and
 * all read the same shared table.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import static jp.lorlevik.fluctsdk.shared.AdNetwork.AD_COLONY;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.AMOAD;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.APP_LOVIN;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.FIVE;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.LORLEVIK;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.MAIO;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.NEND;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.PANGLE;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.TAPJOY;
import static jp.lorlevik.fluctsdk.shared.AdNetwork.UNITY_ADS;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdNetworkTimeouts {

    /**
     * Wrapped as unmodifiable once filled, so values such as 15000 (15 s), 5000 (5 s) and 3000 (3
     * s) cannot change at runtime.
     */
    private static final Map<String, Integer> timeoutByClassName;

    static {
        // If two entries ever share a class name, the later put overwrites the earlier value,
        // because a HashMap keeps one value per key.
        Map<String, Integer> timeouts = new HashMap<>();
        timeouts.put(PANGLE.getRewardedVideoClassName(), 15000);
        timeouts.put(FIVE.getRewardedVideoClassName(), 15000);
        timeouts.put(NEND.getRewardedVideoClassName(), 15000);
        timeouts.put(APP_LOVIN.getRewardedVideoClassName(), 15000);
        timeouts.put(TAPJOY.getRewardedVideoClassName(), 15000);
        timeouts.put(TAPJOY.getVideoInterstitialClassName(), 15000);
        timeouts.put(MAIO.getRewardedVideoClassName(), 3000);
        timeouts.put(MAIO.getVideoInterstitialClassName(), 3000);
        timeouts.put(UNITY_ADS.getRewardedVideoClassName(), 5000);
        timeouts.put(UNITY_ADS.getVideoInterstitialClassName(), 5000);
        timeouts.put(AD_COLONY.getRewardedVideoClassName(), 3000);
        timeouts.put(AD_COLONY.getVideoInterstitialClassName(), 3000);
        timeouts.put(AMOAD.getRewardedVideoClassName(), 15000);
        timeouts.put(LORLEVIK.getRewardedVideoClassName(), 15000);
        timeouts.put(LORLEVIK.getVideoInterstitialClassName(), 15000);
        timeoutByClassName = Collections.unmodifiableMap(timeouts);
    }

    /**
     * Returns the boxed value, e.g. 3000 for a class registered at 3000, or null when the name is
     * absent; a caller that unboxes to int must check hasTimeout first or handle null.
     */
    public Integer getTimeout(String className) {
        if (hasTimeout(className)) {
            return timeoutByClassName.get(className);
        } else {
            return null;
        }
    }

    public boolean hasTimeout(String className) {
        return timeoutByClassName.containsKey(className);
    }

}
