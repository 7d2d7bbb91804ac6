package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: play-services-ads-api is not served by the registry
 * here. An ad request with no targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
