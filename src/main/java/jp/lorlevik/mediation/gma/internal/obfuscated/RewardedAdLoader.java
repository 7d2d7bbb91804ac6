package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * A GMA rewarded ad played by the Lorlevik SDK's fullscreen video.
 */
public class RewardedAdLoader extends FullscreenAdLoader implements MediationRewardedAd {
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    private MediationRewardedAdCallback adCallback;

    public RewardedAdLoader(MediationRewardedAdConfiguration configuration,
                            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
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
        if (adCallback != null) {
            adCallback.onVideoStart();
        }
    }

    @Override
    public void onShouldReward(String unitId, String placementId) {
        if (adCallback != null) {
            adCallback.onVideoComplete();
            adCallback.onUserEarnedReward();
        }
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
