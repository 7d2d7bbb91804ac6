/*
 * Wraps a lazily created FullscreenVideoController session for one unit and placement, holds the
 * Activity weakly and forwards session events to an optional listener. load and play first screen
 * out a missing Activity and ad restrictions, and load also screens out child-directed targeting
 * and a missing browser. Each such failure is posted through the runner to this object's own
 * failure handler, which notifies the listener. Otherwise they reuse the existing session or
 * create one. The wrapper registers itself as the session's listener, so onClosed, onFailedToLoad
 * and onFailedToPlay drop the session and the next call builds a fresh one, while the other events
 * pass straight through.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

/**
 * FullscreenVideoController のセッションを保持し、終了・失敗時に破棄するコントローラ
 */
public class FullscreenVideoController2 implements FullscreenVideoController.FullscreenVideoListener {

    /**
     * Default runner that posts to the main looper; each instance uses the runner given to its
     * constructor rather than reading this field.
     */
    public static MainThreadRunner mainThreadRunner = new MainThreadRunner() {
        @Override
        public void post(final Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    };

    /**
     * Abstraction for posting work elsewhere, so failure callbacks arrive after load or play has
     * returned rather than from inside them.
     */
    public interface MainThreadRunner {

        void post(Runnable runnable);

    }

    private final String unitId;
    private final String placementId;
    private final FullscreenVideoSettings settings;
    private final AbstractAdRequest settingsProvider;
    private final List<JsonParamsSource> notifiers;
    private final BrowserDetector browserDetector;

    private final MainThreadRunner runner;

    /**
     * Held weakly so this wrapper does not keep an Activity alive; replaced wholesale by
     * attachActivity.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Null until first needed and reset to null on close or failure; every assignment goes through
     * getOrCreateSession, so the wrapper holds at most one session.
     */
    FullscreenVideoController session;

    private FullscreenVideoListener listener;

    public FullscreenVideoController2(
            String unitId,
            String placementId,
            Activity activity,
            FullscreenVideoSettings settings,
            FullscreenVideoListener listener,
            AbstractAdRequest requestAddition,
            List<JsonParamsSource> requestNotifiers,
            BrowserDetector browserDetector,
            MainThreadRunner runner
    ) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.activityRef = new WeakReference<>(activity);
        this.settings = settings;
        this.listener = listener;
        this.settingsProvider = requestAddition;
        this.notifiers = requestNotifiers;
        this.browserDetector = browserDetector;
        this.runner = runner;
    }

    public boolean isLoaded() {
        // Creating a session here needs a live Activity. If the weak reference has been cleared
        // and no session exists yet, false is returned without creating a session.
        if (session == null && activityRef.get() == null) {
            return false;
        }
        // When a session already exists, it is reused and queried even if the Activity has since
        // been collected.
        session = getOrCreateSession(unitId, placementId, activityRef.get(), settings);
        return session.isReady();
    }

    public boolean canShow() {
        // Same flow as isLoaded; unlike canPlay, neither one consults ad restrictions.
        if (session == null && activityRef.get() == null) {
            return false;
        }
        session = getOrCreateSession(unitId, placementId, activityRef.get(), settings);
        return session.isReady();
    }

    public void play() {
        Activity activity = activityRef.get();
        if (activity == null) {
            // Both a missing Activity and a restriction report ILLEGAL_STATE here, and
            // onFailedToPlay also drops any existing session.
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToPlay(unitId, placementId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        if (AdRestrictions.isRestricted() || AdRestrictions.isBlocked()) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToPlay(unitId, placementId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        // Reuses the session that load prepared, so play shows the ad that was loaded.
        session = getOrCreateSession(unitId, placementId, activityRef.get(), settings);
        session.play();
    }

    @Override
    public void onClosed(String unitId, String placementId) {
        // The session is cleared before the listener is notified, so a listener that calls load or
        // play from this callback gets a new session rather than the closed one.
        clearSession();

        if (listener != null) {
            listener.onClosed(unitId, placementId);
        }
    }

    @Override
    public void onFailedToLoad(String unitId, String placementId, LorlevikErrorCode errorCode) {
        clearSession();

        if (listener != null) {
            listener.onFailedToLoad(unitId, placementId, errorCode);
        }
    }

    @Override
    public void onFailedToPlay(String unitId, String placementId, LorlevikErrorCode errorCode) {
        clearSession();

        if (listener != null) {
            listener.onFailedToPlay(unitId, placementId, errorCode);
        }
    }

    @Override
    public void onLoaded(String unitId, String placementId) {
        // Events that do not end the ad leave the session in place.
        if (listener != null) {
            listener.onLoaded(unitId, placementId);
        }
    }

    @Override
    public void onOpened(String unitId, String placementId) {
        if (listener != null) {
            listener.onOpened(unitId, placementId);
        }
    }

    @Override
    public void onShouldReward(String unitId, String placementId) {
        if (listener != null) {
            listener.onShouldReward(unitId, placementId);
        }
    }

    @Override
    public void onStarted(String unitId, String placementId) {
        if (listener != null) {
            listener.onStarted(unitId, placementId);
        }
    }

    /**
     * フルスクリーン動画広告のイベントを受け取るイベントリスナを設定します。
     *
     * @param newListener フルスクリーン動画広告のイベントを受け取るイベントリスナ
     */
    public void setListener(FullscreenVideoListener newListener) {
        // May be null; every forwarding method checks for null, so events are then dropped.
        listener = newListener;
    }

    /**
     * Stricter than canShow: it returns false under restrictions and never queries a session
     * without a live Activity.
     */
    public boolean canPlay() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }

        if (AdRestrictions.isRestricted() || AdRestrictions.isBlocked()) {
            return false;
        }

        session = getOrCreateSession(unitId, placementId, activity, settings);
        return session.isReady();
    }

    public static String combineIds(String unitId, String placementId) {
        // E.g. "unitA" and "p1" give "unitA-p1"; because either part may contain "-", pairs such
        // as "a-b"/"c" and "a"/"b-c" combine to the same string.
        return unitId + "-" + placementId;
    }

    public void load(LorlevikAdRequestTargeting targeting) {
        // Checks run in a fixed order and the first failure wins: child-directed targeting
        // (NO_ADS_FOR_CHILD_USERS), no Activity (ILLEGAL_STATE), restrictions (NO_ADS, unlike
        // ILLEGAL_STATE in play), then no browser (BROWSER_NOT_FOUND).
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(unitId, placementId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS);
                }
            });
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(unitId, placementId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        if (AdRestrictions.isRestricted() || AdRestrictions.isBlocked()) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(unitId, placementId, LorlevikErrorCode.NO_ADS);
                }
            });
            return;
        }

        if (!browserDetector.isBrowserInstalled()) {
            runner.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(unitId, placementId, LorlevikErrorCode.BROWSER_NOT_FOUND);
                }
            });
            return;
        }

        session = getOrCreateSession(unitId, placementId, activity, settings);
        session.load(targeting);
    }

    /**
     * The parameters shadow the fields of the same names; when no session exists, activity must be
     * non-null, because its application context supplies the shared log-event provider and
     * recorder.
     */
    private FullscreenVideoController getOrCreateSession(String unitId, String placementId, Activity activity, FullscreenVideoSettings settings) {
        FullscreenVideoController session = this.session;
        if (session == null) {
            session = new FullscreenVideoController(
                    unitId,
                    placementId,
                    settings,
                    LogEventDataProvider.getInstance(activity.getApplicationContext()),
                    LogEventRecorder.getInstance(activity.getApplicationContext()),
                    settingsProvider,
                    notifiers
            );
            // Routing session events through this wrapper is what lets the close and failure
            // handlers drop the session.
            session.setListener(this);
            session.attachActivity(activity);
        }
        return session;
    }

    private void clearSession() {
        session = null;
    }

    /**
     * Precondition: activity must be non-null when no session exists yet; a newly created session
     * gets attachActivity twice, once inside getOrCreateSession and once below.
     */
    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        Activity nonNull = activityRef.get();
        session = getOrCreateSession(unitId, placementId, nonNull, settings);
        session.attachActivity(activity);
    }

    /**
     * フルスクリーン動画広告のイベントを受け取るイベントリスナ。<br>
     *
     * @see FullscreenVideoController
     */
    public interface FullscreenVideoListener {

        /**
         * 動画広告を閉じた際に呼び出されます。
         *
         * @param unitId     広告ユニットID
         * @param placementId プレースメントID
         */
        void onClosed(String unitId, String placementId);

        /**
         * 広告の読み込みに失敗した際に呼び出されます。
         *
         * @param unitId     広告ユニットID
         * @param placementId プレースメントID
         * @param errorCode  エラーコード
         */
        void onFailedToLoad(String unitId, String placementId, LorlevikErrorCode errorCode);

        /**
         * 広告の再生に失敗した際に呼び出されます。
         *
         * @param unitId     広告ユニットID
         * @param placementId プレースメントID
         * @param errorCode  エラーコード
         */
        void onFailedToPlay(String unitId, String placementId, LorlevikErrorCode errorCode);

        /**
         * 広告の読み込みが成功した際に呼び出されます。
         *
         * @param unitId     広告ユニットID
         * @param placementId プレースメントID
         */
        void onLoaded(String unitId, String placementId);

        /**
         * 動画広告が開かれた際に呼び出されます。
         *
         * @param unitId     広告ユニットID
         * @param placementId プレースメントID
         */
        void onOpened(String unitId, String placementId);

        void onShouldReward(String unitId, String placementId);

        void onStarted(String unitId, String placementId);
    }
}
