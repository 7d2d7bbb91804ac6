/*
 * Base type for rewarded-video adapters: a subclass gives its name and SDK version, loads with
 * load(), returns its status from loadStatus() and plays with show(). Results come back through
 * the Listener, and each callback passes the adapter itself, which lets a listener tell adapters
 * apart. The load and play failure callbacks also carry an error string and creative details. The
 * constructor only stores the shared settings; this class never assigns adnetworkStatus.
 */
package jp.lorlevik.fluctsdk;

import android.app.Activity;
import java.util.Map;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfo;

/**
 * Base of the ad network adapters for rewarded video (jp.lorlevik.mediation.*). RewardedVideoAdapter
 * creates them by reflection with (params, activity, testMode, videoMute, listener, targeting,
 * settings) and hears back through the Listener.
 */
public abstract class LorlevikRewardedVideoCustomEvent {
    /**
     * Null until a subclass assigns it.
     */
    protected AdnetworkStatus adnetworkStatus;
    protected final Listener listener;
    protected final boolean testMode;
    protected final boolean videoMute;
    protected final LorlevikAdRequestTargeting targeting;
    protected final FullscreenVideoSettings settings;

    public interface Listener {
        void onLoaded(LorlevikRewardedVideoCustomEvent event);

        void onFailedToLoad(LorlevikRewardedVideoCustomEvent event, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo);

        void onFailedToPlay(LorlevikRewardedVideoCustomEvent event, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo);

        void onOpened(LorlevikRewardedVideoCustomEvent event);

        void onStarted(LorlevikRewardedVideoCustomEvent event);

        void onShouledReward(LorlevikRewardedVideoCustomEvent event);

        void onClosed(LorlevikRewardedVideoCustomEvent event);

        void onClicked(LorlevikRewardedVideoCustomEvent event);
    }

    protected LorlevikRewardedVideoCustomEvent(Map<String, String> params, Boolean testMode, Boolean videoMute,
                                               Listener listener, LorlevikAdRequestTargeting targeting,
                                               FullscreenVideoSettings settings) {
        // A null flag counts as false, so testMode and videoMute always hold plain booleans.
        this.testMode = Boolean.TRUE.equals(testMode);
        this.videoMute = Boolean.TRUE.equals(videoMute);
        this.listener = listener;
        this.targeting = targeting;
        this.settings = settings;
    }

    public abstract String getName();

    public abstract String getSdkVersion();

    /**
     * The params are passed again at load time, together with the activity to load in.
     */
    public abstract void load(Map<String, String> params, Activity activity);

    public abstract AdnetworkStatus loadStatus();

    public abstract void show(Activity activity);
}
