// Stand-in for the Google Mobile Ads mediation API (com.google.android.gms.ads.mediation, in
// play-services-ads-api, which is not served here). Called members only.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Events of a loaded ad that GMA forwards to the app. */
public interface MediationAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);
}
