// Stand-in for the Google Mobile Ads mediation API (com.google.android.gms.ads.mediation, in
// play-services-ads-api, which is not served here). Called members only.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Told the outcome of a load; on success it returns the callback the ad reports its events to. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);
}
