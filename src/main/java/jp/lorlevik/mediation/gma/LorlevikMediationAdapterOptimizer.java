/*
 * A Google Mobile Ads mediation adapter that serves banner, interstitial and rewarded requests
 * with the Optimizer loaders. Each request gets a fresh loader, which receives that request's
 * configuration and callback and starts loading at once. Initialization succeeds immediately, and
 * both version queries report the version numbers from BuildConfig.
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

import jp.lorlevik.mediation.gma.internal.obfuscated.OptimizerBannerAdLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.OptimizerInterstitialAdLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.OptimizerRewardedAdLoader;

/**
 * Mirrors LorlevikMediationAdapter but uses the Optimizer loaders. It keeps no reference to them
 * after load.
 */
public class LorlevikMediationAdapterOptimizer extends Adapter {

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> list) {
        // Reports success right away; neither the context nor the configuration list is read.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // The result of this request reaches Google Mobile Ads only through the callback handed to
        // the loader here.
        OptimizerBannerAdLoader adLoader = new OptimizerBannerAdLoader(configuration, callback);
        adLoader.load();
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // A new loader per request, so two interstitial requests never share loader state within
        // this adapter.
        OptimizerInterstitialAdLoader adLoader = new OptimizerInterstitialAdLoader(configuration, callback);
        adLoader.load();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // The rewarded loader receives both the configuration and the callback, and it reports the
        // rewarded ad through that callback.
        OptimizerRewardedAdLoader adLoader = new OptimizerRewardedAdLoader(configuration, callback);
        adLoader.load();
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // The same BuildConfig triple used by the other adapters in this package.
        return new VersionInfo(BuildConfig.LORLEVIK_SDK_VERSION_MAJOR, BuildConfig.LORLEVIK_SDK_VERSION_MINOR, BuildConfig.LORLEVIK_SDK_VERSION_PATCH);
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Returns exactly what getSDKVersionInfo returns.
        return new VersionInfo(BuildConfig.LORLEVIK_SDK_VERSION_MAJOR, BuildConfig.LORLEVIK_SDK_VERSION_MINOR, BuildConfig.LORLEVIK_SDK_VERSION_PATCH);
    }
}
