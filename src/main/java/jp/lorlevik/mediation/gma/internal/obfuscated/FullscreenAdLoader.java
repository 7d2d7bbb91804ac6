/*
 * Adapts the SDK's fullscreen video controller to a GMA fullscreen ad. load checks for a unit and
 * an Activity, builds the controller with this loader as its listener and starts loading, and the
 * controller's events return through the listener methods. onLoaded hands the loader to GMA and
 * stores the returned callback in adCallback. Later events reach GMA only once that callback is
 * set. showAd needs the controller that load built.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.Collections;
import java.util.HashMap;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.obfuscated.DefaultDeviceInfo;
import jp.lorlevik.fluctsdk.internal.obfuscated.FullscreenVideoController2;
import jp.lorlevik.fluctsdk.internal.obfuscated.JsonParamsSource;
import jp.lorlevik.fluctsdk.internal.obfuscated.RewardedVideoRequest;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

/**
 * Loads and plays a fullscreen video of the Lorlevik SDK (FullscreenVideoController2) for a GMA
 * rewarded or interstitial ad (A, the GMA ad type this loader is), and passes its events on to the
 * GMA callback C. A rewarded ad also passes on the video start and the reward.
 */
abstract class FullscreenAdLoader<A, C extends MediationAdCallback>
        implements FullscreenVideoController2.FullscreenVideoListener {

    private final Context context;
    private final AdUnitParameter parameter;
    private final MediationAdLoadCallback<A, C> loadCallback;
    C adCallback;
    FullscreenVideoController2 controller;

    FullscreenAdLoader(Context context, AdUnitParameter parameter, MediationAdLoadCallback<A, C> loadCallback) {
        this.context = context;
        this.parameter = parameter;
        this.loadCallback = loadCallback;
    }

    /** Fails with WRONG_CONFIGURATION without a unit, and ILLEGAL_STATE without an Activity. */
    public void load() {
        if (parameter == null) {
            // Without a unit there are no ids to report, so both ids go out as null.
            onFailedToLoad(null, null, LorlevikErrorCode.WRONG_CONFIGURATION);
            return;
        }
        // The controller is built only with an Activity, so any other Context fails with
        // ILLEGAL_STATE before anything is created.
        if (!(context instanceof Activity)) {
            onFailedToLoad(parameter.groupId, parameter.unitId, LorlevikErrorCode.ILLEGAL_STATE);
            return;
        }
        Activity activity = (Activity) context;
        // Both FullscreenVideoSettings flags are false, its map is empty and no extra
        // JsonParamsSource is given.
        controller = new FullscreenVideoController2(parameter.groupId, parameter.unitId, activity,
                new FullscreenVideoSettings(false, false, new HashMap<String, Boolean>()), this,
                new RewardedVideoRequest(new DefaultDeviceInfo()), Collections.<JsonParamsSource>emptyList(),
                new BrowserDetector(activity), FullscreenVideoController2.mainThreadRunner);
        controller.load(null);
    }

    public void showAd(Context showContext) {
        // Only an Activity is attached; any other show context is ignored, and play is called
        // either way.
        if (showContext instanceof Activity) {
            controller.attachActivity((Activity) showContext);
        }
        controller.play();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoaded(String unitId, String placementId) {
        // The interstitial and rewarded loaders each implement their GMA ad type A, so the cast
        // holds for them even though the generic type cannot express it.
        adCallback = loadCallback.onSuccess((A) this);
    }

    @Override
    public void onFailedToLoad(String unitId, String placementId, LorlevikErrorCode errorCode) {
        // Failures before GMA accepted the ad go to loadCallback. Failures after it
        // (onFailedToPlay) go to adCallback as failed-to-show.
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
