// Stand-in for the Google Mobile Ads mediation API (com.google.android.gms.ads.mediation, in
// play-services-ads-api, which is not served here). Called members only.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** What GMA passes to a load: the context and the ad unit's server parameters. */
public class MediationAdConfiguration {
    /** The key of the ad unit's parameter string in the server parameters. */
    public static final String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

    private final Context context;
    private final Bundle serverParameters;

    public MediationAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
