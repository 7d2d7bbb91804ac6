/*
 * Serves a GMA banner through the SDK's ad view. load parses the server parameters, builds a view
 * with this loader as its listener and starts its load. The view's result then reaches GMA through
 * onLoaded or onFailedToLoad. getView returns null until load has built the view, and stays null
 * when the parameters were bad.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * A GMA banner (320x50 dp) shown in a LorlevikAdView.
 */
public class BannerAdLoader implements MediationBannerAd, LorlevikAdView.Listener {
    private final MediationBannerAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    private LorlevikAdView adView;
    private MediationBannerAdCallback adCallback;

    public BannerAdLoader(MediationBannerAdConfiguration configuration,
                          MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        this.configuration = configuration;
        this.loadCallback = callback;
    }

    public void load() {
        AdUnitParameter parameter = AdUnitParameter.from(configuration.getServerParameters());
        if (parameter == null) {
            onFailedToLoad(LorlevikErrorCode.WRONG_CONFIGURATION);
            return;
        }
        // The size is fixed at 320 by 50 here; no size is read from the GMA configuration.
        adView = new LorlevikAdView(configuration.getContext(), parameter.groupId, parameter.unitId, 320, 50, null);
        adView.setListener(this);
        adView.loadAd(null);
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void onLoaded() {
        // Keeps the callback GMA returns for this ad and reports an impression as soon as the
        // banner has loaded.
        adCallback = loadCallback.onSuccess(this);
        adCallback.reportAdImpression();
    }

    @Override
    public void onFailedToLoad(LorlevikErrorCode errorCode) {
        loadCallback.onFailure(AdUnitParameter.toAdError(errorCode));
    }
}
