/*
 * Keeps one process-wide bridge to the Maio SDK. A lazily created singleton maps each zone id to
 * the adapter listener registered for it, and one SDK listener forwards each SDK callback to the
 * listener of that callback's zone. The first valid load sets test mode and initializes the SDK,
 * and from then on SDK callbacks drive the adapters. Later loads instead check canShow and answer
 * the zone's listener directly. Failure paths remove the zone's listener, so that zone hears
 * nothing more until an adapter registers again.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import app.ads.AdErrorType;
import app.ads.AdListener;

import java.util.HashMap;
import java.util.Map;

import jp.maio.sdk.android.a_2;

/*
共有属性項目管理クラス
リスナーの管理クラス
*/
class LorlevikRewardedVideoMaioManager {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    static LorlevikRewardedVideoMaioManager sInstance;
    private final IDependency deps;
    private final MaioAdsListener mMaioListener = new MaioAdsListener();
    /**
     * One listener per zone id; adding a zone that is already present replaces its listener.
     */
    private Map<String, LorlevikRewardedVideoMaio.MaioAdsListenerExtend> mMaioAdsListenerExtends = new HashMap<>();
    /**
     * Set by the first load with a non-empty media id, so through this instance the SDK is
     * initialized at most once.
     */
    private Boolean mIsInitialized = false;

    static LorlevikRewardedVideoMaioManager getInstance() {
        if (sInstance == null) {
            // The production dependency passes every call straight to a_2 with the same arguments.
            sInstance = new LorlevikRewardedVideoMaioManager(new IDependency() {
                @Override
                public void init(Activity activity, String mediaId, AdListener maioListener) {
                    a_2.A(
                            activity,
                            mediaId,
                            maioListener);
                }

                @Override
                public String getSdkVersion() {
                    return a_2.v();
                }

                @Override
                public boolean canShow(String zoneId) {
                    return a_2.n(zoneId);
                }

                @Override
                public void show(String zoneId) {
                    a_2.H(zoneId);
                }

                @Override
                public void setAdTestMode(boolean testMode) {
                    a_2.G(testMode);
                }
            });
        }

        return sInstance;
    }

    LorlevikRewardedVideoMaioManager(final IDependency deps) {
        this.deps = deps;
    }

    void addListener(String zoneId, LorlevikRewardedVideoMaio.MaioAdsListenerExtend maioAdsListenerExtend) {
        mMaioAdsListenerExtends.put(zoneId, maioAdsListenerExtend);
    }

    String getSdkVersion() {
        return this.deps.getSdkVersion();
    }

    void load(String mediaId, String zoneId, Boolean testMode, Activity activity) {
        // A null or empty media id fails every registered listener with INVALID_ARGUMENT, each
        // reported with the requested zoneId rather than its own key. Nothing is initialized, and
        // the listeners stay registered.
        if (mediaId == null || mediaId.isEmpty()) {
            for (Map.Entry<String, LorlevikRewardedVideoMaio.MaioAdsListenerExtend> entry : mMaioAdsListenerExtends.entrySet()) {
                entry.getValue().onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.INVALID_ARGUMENT, zoneId);
            }
            return;
        }

        // The first valid call only starts initialization, and its outcome arrives later through
        // MaioAdsListener. The mediaId and testMode of later calls are ignored. testMode must be
        // non-null here, since it is unboxed.
        if (!mIsInitialized) {
            mIsInitialized = true;
            deps.setAdTestMode(testMode);
            deps.init(activity, mediaId, mMaioListener);
        } else {
            // With no listener for the zone there is nobody to notify, so the call does nothing.
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend listener = mMaioAdsListenerExtends.get(zoneId);
            if (listener == null) {
                return;
            }

            // Example: if the zone already has an ad ready, its listener gets
            // onChangedCanShow(zone, true) at once. Otherwise the listener gets NOT_LOADED and is
            // removed, and only a new adapter registering in its constructor brings the zone back.
            if (deps.canShow(zoneId)) {
                listener.onChangedCanShow(zoneId, true);
            } else {
                listener.onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.NOT_LOADED, zoneId);
                mMaioAdsListenerExtends.remove(zoneId);
            }
        }
    }

    /**
     * When the zone cannot show, its listener gets a VIDEO failure and is removed. When the zone
     * has no listener, the call does nothing.
     */
    void show(String zoneId) {
        if (deps.canShow(zoneId)) {
            deps.show(zoneId);
        } else {
            if (mMaioAdsListenerExtends.get(zoneId) != null) {
                mMaioAdsListenerExtends.get(zoneId).onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.VIDEO, zoneId);
                mMaioAdsListenerExtends.remove(zoneId);
            }
        }
    }

    public interface MaioManagerListener {
        void onChangedCanShow(String zoneId, boolean newValue);

        void onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend reason, String zoneId);

        void onOpenAd(String zoneId);

        void onStartedAd(String zoneId);

        void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

        void onClosedAd(String zoneId);

        void onClickedAd(String zoneId);
    }

    /**
     * Lookups go through getInstance(), while onFailed removes from the enclosing manager. These
     * are the same map when this manager came from getInstance. Callbacks for zones with no
     * listener are dropped.
     */
    class MaioAdsListener implements AdListener {
        @Override
        public void onChangedCanShow(String zoneId, boolean newValue) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onChangedCanShow(zoneId, newValue);
            }
        }

        @Override
        public void onOpenAd(String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onOpenAd(zoneId);
            }
        }

        @Override
        public void onStartedAd(String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onStartedAd(zoneId);
            }
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onFinishedAd(playtime, skipped, duration, zoneId);
            }
        }

        @Override
        public void onClosedAd(String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onClosedAd(zoneId);
            }
        }

        @Override
        public void onClickedAd(String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                listener.onClickedAd(zoneId);
            }
        }

        @Override
        public void onFailed(AdErrorType reason, String zoneId) {
            MaioManagerListener listener = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(zoneId);
            if (listener != null) {
                // valueOf maps the SDK error by constant name. The listener is removed after it is
                // notified, so through this path a zone fails at most once per registration.
                listener.onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.valueOf(reason.toString()), zoneId);
                LorlevikRewardedVideoMaioManager.this.mMaioAdsListenerExtends.remove(zoneId);
            }
        }

        @Override
        public void onInitialized() {
        }
    }

    /**
     * Every SDK call in this class goes through this interface, and getInstance supplies the
     * implementation backed by a_2.
     */
    interface IDependency {
        void init(Activity activity, String mediaId, AdListener ads);
        String getSdkVersion();
        boolean canShow(String zoneId);
        void show(String zoneId);
        void setAdTestMode(boolean testMode);
    }
}
