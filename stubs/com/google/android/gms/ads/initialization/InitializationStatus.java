package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads InitializationStatus: the ads API artifact
 * (play-services-ads-api) is not served by the registry here. Maps each adapter name to whether
 * it is ready.
 */
public interface InitializationStatus {
    /**
     * The map values are Boolean here; the real map holds an AdapterStatus for each adapter.
     */
    Map<String, Boolean> getAdapterStatusMap();
}
