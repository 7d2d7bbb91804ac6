/*
 * Serves a GMA rewarded ad with the shared fullscreen flow. Unlike the interstitial, it passes the
 * video start and the reward to GMA. Both overrides do nothing until onLoaded has stored
 * adCallback.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * A GMA rewarded ad played by the Lorlevik SDK's fullscreen video.
 */
public class RewardedAdLoader extends FullscreenAdLoader<MediationRewardedAd, MediationRewardedAdCallback>
        implements MediationRewardedAd {

    public RewardedAdLoader(MediationRewardedAdConfiguration configuration,
                            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        super(configuration.getContext(), AdUnitParameter.from(configuration.getServerParameters()), callback);
    }

    @Override
    public void onStarted(String unitId, String placementId) {
        if (adCallback != null) {
            adCallback.onVideoStart();
        }
    }

    @Override
    public void onShouldReward(String unitId, String placementId) {
        // The controller's reward event also serves as completion. GMA first hears that the video
        // completed, then that the user earned the reward, and no reward type or amount is passed
        // here.
        if (adCallback != null) {
            adCallback.onVideoComplete();
            adCallback.onUserEarnedReward();
        }
    }
}
