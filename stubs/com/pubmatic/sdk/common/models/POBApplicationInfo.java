package com.pubmatic.sdk.common.models;

import java.net.URL;

/**
 * Stand-in for PubMatic OpenWrap's POBApplicationInfo (not served by any registry): holds the
 * store URL that MyApplication sets.
 */
public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
