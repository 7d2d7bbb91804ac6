package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: play-services-ads-api is not served by the
 * registry here. The error of a failed ad load.
 */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
