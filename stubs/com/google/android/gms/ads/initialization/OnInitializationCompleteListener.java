package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads init callback (play-services-ads-api is not served here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
