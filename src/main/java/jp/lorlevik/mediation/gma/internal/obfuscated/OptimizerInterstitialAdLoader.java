/*
 * Adds nothing to InterstitialAdLoader. The constructor passes the configuration and callback
 * straight on, so parameter parsing, loading, showing and the forwarded events behave exactly as
 * they do there.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * The interstitial loader of LorlevikMediationAdapterOptimizer: the same load as InterstitialAdLoader.
 */
public class OptimizerInterstitialAdLoader extends InterstitialAdLoader {
    public OptimizerInterstitialAdLoader(MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        super(configuration, callback);
    }
}
