// Stand-in for the Google Mobile Ads mediation API (com.google.android.gms.ads.mediation, in
// play-services-ads-api, which is not served here). Called members only.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/** One ad-unit mapping of this adapter, with its server parameters. */
public class MediationConfiguration {
    private final Bundle serverParameters;

    public MediationConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
