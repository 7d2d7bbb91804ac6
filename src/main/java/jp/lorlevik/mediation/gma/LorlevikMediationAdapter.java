/*
 * A Google Mobile Ads mediation adapter that passes each banner, interstitial or rewarded request
 * to a loader of the matching format. That loader then answers through the callback supplied with
 * the request. Initialization reports success at once and reads nothing from the configurations.
 * Both version queries return the three version numbers from BuildConfig.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import jp.lorlevik.mediation.gma.internal.obfuscated.BannerAdLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.InterstitialAdLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.RewardedAdLoader;

public class LorlevikMediationAdapter extends Adapter {
    /**
     * Each field keeps the loader from the latest request of its format; a new request of the same
     * format replaces the reference to the previous loader.
     */
    private BannerAdLoader lorlevikMediationBannerCustomEventLoader;
    private InterstitialAdLoader lorlevikMediationInterstitialCustomEventLoader;
    private RewardedAdLoader lorlevikMediationRewardedCustomEventLoader;

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> list) {
        // Success is reported without reading the context or the configuration list, so no setup
        // runs before the first load.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // The configuration and callback go to the loader, which reports success or failure for
        // this request.
        lorlevikMediationBannerCustomEventLoader = new BannerAdLoader(configuration, callback);
        lorlevikMediationBannerCustomEventLoader.load();
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // As with banners, the new loader is stored first and then started.
        lorlevikMediationInterstitialCustomEventLoader = new InterstitialAdLoader(configuration, callback);
        lorlevikMediationInterstitialCustomEventLoader.load();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // The rewarded loader follows the same steps: it is built from this request's
        // configuration and callback, stored, and then started.
        lorlevikMediationRewardedCustomEventLoader = new RewardedAdLoader(configuration, callback);
        lorlevikMediationRewardedCustomEventLoader.load();
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // The SDK version and the adapter version are the same triple; with the current
        // BuildConfig constants this is VersionInfo(9, 9, 2).
        return new VersionInfo(BuildConfig.LORLEVIK_SDK_VERSION_MAJOR, BuildConfig.LORLEVIK_SDK_VERSION_MINOR, BuildConfig.LORLEVIK_SDK_VERSION_PATCH);
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Reads the same constants as getSDKVersionInfo, so a change to BuildConfig changes both
        // results together.
        return new VersionInfo(BuildConfig.LORLEVIK_SDK_VERSION_MAJOR, BuildConfig.LORLEVIK_SDK_VERSION_MINOR, BuildConfig.LORLEVIK_SDK_VERSION_PATCH);
    }
}
