package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * A GMA interstitial played by the Lorlevik SDK's fullscreen video (no reward is passed on).
 */
public class InterstitialAdLoader extends FullscreenAdLoader implements MediationInterstitialAd {
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    private MediationInterstitialAdCallback adCallback;

    public InterstitialAdLoader(MediationInterstitialAdConfiguration configuration,
                                MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        super(configuration.getContext(), AdUnitParameter.from(configuration.getServerParameters()));
        this.loadCallback = callback;
    }

    @Override
    public void showAd(Context context) {
        play(context);
    }

    @Override
    public void onLoaded(String unitId, String placementId) {
        adCallback = loadCallback.onSuccess(this);
    }

    @Override
    public void onFailedToLoad(String unitId, String placementId, LorlevikErrorCode errorCode) {
        loadCallback.onFailure(AdUnitParameter.toAdError(errorCode));
    }

    @Override
    public void onOpened(String unitId, String placementId) {
        if (adCallback != null) {
            adCallback.onAdOpened();
            adCallback.reportAdImpression();
        }
    }

    @Override
    public void onStarted(String unitId, String placementId) {
    }

    @Override
    public void onShouldReward(String unitId, String placementId) {
    }

    @Override
    public void onFailedToPlay(String unitId, String placementId, LorlevikErrorCode errorCode) {
        if (adCallback != null) {
            adCallback.onAdFailedToShow(AdUnitParameter.toAdError(errorCode));
        }
    }

    @Override
    public void onClosed(String unitId, String placementId) {
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
    }
}
