package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.app.Activity;
import android.content.Context;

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
 * rewarded or interstitial ad. Subclasses pass its events on to the GMA callbacks.
 */
abstract class FullscreenAdLoader implements FullscreenVideoController2.FullscreenVideoListener {

    private final Context context;
    private final AdUnitParameter parameter;
    FullscreenVideoController2 controller;

    FullscreenAdLoader(Context context, AdUnitParameter parameter) {
        this.context = context;
        this.parameter = parameter;
    }

    /** Fails with WRONG_CONFIGURATION without a unit, and ILLEGAL_STATE without an Activity. */
    public void load() {
        if (parameter == null) {
            onFailedToLoad(null, null, LorlevikErrorCode.WRONG_CONFIGURATION);
            return;
        }
        if (!(context instanceof Activity)) {
            onFailedToLoad(parameter.groupId, parameter.unitId, LorlevikErrorCode.ILLEGAL_STATE);
            return;
        }
        Activity activity = (Activity) context;
        controller = new FullscreenVideoController2(parameter.groupId, parameter.unitId, activity,
                new FullscreenVideoSettings(false, false, new HashMap<String, Boolean>()), this,
                new RewardedVideoRequest(new DefaultDeviceInfo()), Collections.<JsonParamsSource>emptyList(),
                new BrowserDetector(activity), FullscreenVideoController2.mainThreadRunner);
        controller.load(null);
    }

    void play(Context showContext) {
        if (showContext instanceof Activity) {
            controller.attachActivity((Activity) showContext);
        }
        controller.play();
    }
}
