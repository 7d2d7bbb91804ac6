/*
 * Adds nothing to RewardedAdLoader. The constructor passes the configuration and callback straight
 * on, so loading, showing and the video-start and reward forwarding behave exactly as they do
 * there.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * The rewarded loader of LorlevikMediationAdapterStarter: the same load as RewardedAdLoader.
 */
public class StarterRewardedAdLoader extends RewardedAdLoader {
    public StarterRewardedAdLoader(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        super(configuration, callback);
    }
}
