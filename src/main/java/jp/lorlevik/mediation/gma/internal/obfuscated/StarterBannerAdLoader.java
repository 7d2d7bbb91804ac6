/*
 * Adds nothing to BannerAdLoader. The constructor passes the configuration and callback straight
 * on, so parsing, the 320 by 50 view and every callback behave exactly as they do there.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

/**
 * The banner loader of LorlevikMediationAdapterStarter: the same load as BannerAdLoader.
 */
public class StarterBannerAdLoader extends BannerAdLoader {
    public StarterBannerAdLoader(MediationBannerAdConfiguration configuration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        super(configuration, callback);
    }
}
