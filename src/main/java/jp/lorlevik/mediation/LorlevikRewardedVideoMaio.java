/*
 * Adapts the shared Maio manager to the rewarded video custom event interface. The constructor
 * reads the media and zone ids from the server parameters. Unless the targeting marks a
 * child-directed session, it also registers a listener for its zone with the manager singleton.
 * load either fails at once for a child-directed session or asks the manager to load, and the
 * registered listener turns manager callbacks into adnetworkStatus changes and listener calls.
 * mIsInitialNotificationForAdapter lets a load outcome, loaded or failed, reach the listener at
 * most once per adapter.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

/**
 * Maio の RewardedVideo アダプタ
 */
public class LorlevikRewardedVideoMaio extends LorlevikRewardedVideoCustomEvent {
    private final static String NAME = "Maio";
    private final static String MEDIA_ID = "media_id";
    private final static String ZONE_ID = "zone_id";
    private final String mMediaId;
    private final String mZoneId;
    /**
     * True until the first load outcome is reported. After that, can-show changes and non-video
     * failures no longer reach the listener.
     */
    private Boolean mIsInitialNotificationForAdapter;
    private final boolean isChildDirectedSession;

    /**
     * アダプタがMaioのSDKを利用する前に子供向けリクエストか否かの確認をする
     *   子供向け＝不可, 非子供向け＝OK
     */
    public LorlevikRewardedVideoMaio(final Map<String, String> serverParameterMap,
                                  final Activity activity,
                                  final Boolean loggingEnabled,
                                  final Boolean testMode,
                                  final LorlevikRewardedVideoCustomEvent.Listener handler,
                                  final LorlevikAdRequestTargeting targeting,
                                  final FullscreenVideoSettings settings) {
        super(serverParameterMap, loggingEnabled, testMode, handler, targeting, settings);

        // Missing keys give null ids. A null or empty media id later makes the manager report
        // INVALID_ARGUMENT.
        mMediaId = serverParameterMap.get(MEDIA_ID);
        mZoneId = serverParameterMap.get(ZONE_ID);
        mIsInitialNotificationForAdapter = true;

        // 子供向けか否かの確認
        isChildDirectedSession = (this.targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(this.targeting.getChildDirectedConfigs()));
        // In a child-directed session no listener is registered, so no manager callback ever
        // reaches this adapter.
        if (!isChildDirectedSession) {
            final MaioAdsListenerExtend maioAdsListenerExtend = new MaioAdsListenerExtend();
            // The manager keeps one listener per zone id, so a newer adapter for the same zone
            // replaces this registration.
            LorlevikRewardedVideoMaioManager.getInstance().addListener(mZoneId, maioAdsListenerExtend);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getSdkVersion() {
        return LorlevikRewardedVideoMaioManager.getInstance().getSdkVersion();
    }

    @Override
    public void load(Map<String, String> serverParameterMap,
                     Activity activity) {

        // 子供向け申請は広告表示不可へ
        if (isChildDirectedSession) {
            // Fails synchronously without calling the Maio SDK. The status is set before the
            // listener runs, so a status read inside the callback already returns NOT_DISPLAYABLE.
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            listener.onFailedToLoad(this, LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY,
                    null, new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            return;
        }

        // Stays LOADING until the zone's listener sets LOADED or NOT_DISPLAYABLE.
        adnetworkStatus = AdnetworkStatus.LOADING;

        LorlevikRewardedVideoMaioManager.getInstance().load(mMediaId, mZoneId, testMode, activity);
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return adnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        // The activity is not used; the manager shows by zone id and reports a VIDEO failure when
        // the zone cannot show.
        LorlevikRewardedVideoMaioManager.getInstance().show(mZoneId);
    }

    /**
     * Constant names are matched against AdErrorType names, because the manager converts with
     * valueOf on the SDK reason's toString. A reason with no constant of the same name makes
     * valueOf throw.
     */
    enum FailNotificationReasonExtend {
        RESPONSE,
        NETWORK_NOT_READY,
        NETWORK,
        UNKNOWN,
        AD_STOCK_OUT,
        VIDEO,
        INVALID_ARGUMENT,
        NO_ACTIVITY,
        NOT_LOADED
    }

    class MaioAdsListenerExtend implements LorlevikRewardedVideoMaioManager.MaioManagerListener {
        @Override
        public void onChangedCanShow(String zoneId, boolean newValue) {
            // Only a true value for this adapter's own zone counts. A false value, or another
            // zone, leaves the flag set and reports nothing.
            if (mIsInitialNotificationForAdapter) {
                if (zoneId.equals(mZoneId)) {
                    if (newValue) {
                        mIsInitialNotificationForAdapter = false;
                        adnetworkStatus = AdnetworkStatus.LOADED;
                        listener.onLoaded(LorlevikRewardedVideoMaio.this);
                    }
                }
            }
        }

        @Override
        public void onFailed(FailNotificationReasonExtend reason, String zoneId) {
            // The status drops to NOT_DISPLAYABLE for every reason, even when the flag stops the
            // callback.
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            // VIDEO is reported as a play failure whatever the flag holds. Every other reason
            // counts as the one load outcome.
            if (reason == FailNotificationReasonExtend.VIDEO) {
                listener.onFailedToPlay(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.VIDEO_PLAY_FAILED,
                        reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            } else {
                if (!mIsInitialNotificationForAdapter) {
                    return;
                }
                mIsInitialNotificationForAdapter = false;
                // AD_STOCK_OUT maps to NO_ADS and every other reason to LOAD_FAILED, with the
                // reason name as the message.
                if (reason == FailNotificationReasonExtend.AD_STOCK_OUT) {
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.NO_ADS,
                            reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                } else {
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.LOAD_FAILED,
                            reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                }
            }
        }

        @Override
        public void onOpenAd(String zoneId) {
            listener.onOpened(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onStartedAd(String zoneId) {
            listener.onStarted(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            // A reward is granted only when the play was not skipped; playtime and duration are
            // not checked.
            if (!skipped) {
                listener.onShouledReward(LorlevikRewardedVideoMaio.this);
            }
        }

        @Override
        public void onClosedAd(String zoneId) {
            listener.onClosed(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onClickedAd(String zoneId) {
            listener.onClicked(LorlevikRewardedVideoMaio.this);
        }
    }
}
