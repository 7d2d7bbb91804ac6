package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: play-services-ads-api is not served by the registry
 * here. Callbacks of a banner's load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
