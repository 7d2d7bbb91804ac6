/*
 * Serves a GMA interstitial with the shared fullscreen flow, taking the context and unit from the
 * GMA configuration. A bad "parameter" reaches the base as a null unit and fails at load.
 * onStarted and onShouldReward keep the base's empty bodies, so video start and reward are not
 * passed to GMA.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * A GMA interstitial played by the Lorlevik SDK's fullscreen video (no reward is passed on).
 */
public class InterstitialAdLoader extends FullscreenAdLoader<MediationInterstitialAd, MediationInterstitialAdCallback>
        implements MediationInterstitialAd {

    public InterstitialAdLoader(MediationInterstitialAdConfiguration configuration,
                                MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        super(configuration.getContext(), AdUnitParameter.from(configuration.getServerParameters()), callback);
    }
}
