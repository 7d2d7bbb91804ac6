/*
 * Bridges Unity Ads rewarded video into the rewarded-video custom event defined by its superclass.
 * It turns Unity's initialization, load and show callbacks into listener calls and an
 * adnetworkStatus value. Each load first checks an initialization status shared across the
 * process, and then does one of four things: it starts SDK initialization, queues behind an
 * initialization already running, loads at once, or fails at once. The static subscriber queue and
 * the shared status manager are state that all instances share. When Unity reports back, the
 * instance that started initialization drains the queue for every waiting instance. Show relies on
 * the placement id stored by load, so load must come first.
 */
package jp.lorlevik.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

/**
 * Adapts Unity Ads rewarded video to the lorlevik custom event contract. Load results and show
 * results are reported to the listener through callbackRunner, but a load failure caused by an
 * already failed initialization is reported directly inside load.
 */
public class LorlevikRewardedVideoUnityAds extends LorlevikRewardedVideoCustomEvent
        implements IUnityAdsInitializationListener, IUnityAdsLoadListener, IUnityAdsShowListener {

    // Shared across instances: loads requested while the SDK is still initializing wait here
    private static final Queue<UnityAdsInitializationSubscriber> initializationSubscribers = new ArrayDeque<>();

    private static final String NAME = "UnityAds";

    /**
     * Keys looked up in the server parameter map on each load; a missing key leaves the matching
     * field null.
     */
    private static final String GAME_ID_KEY = "game_id";
    private static final String PLACEMENT_ID_KEY = "placement_id";

    /**
     * Seam over the static UnityAds calls, so that initialize, load and show can be replaced
     * through the second constructor.
     */
    private final IUnityAds unityAds;

    /**
     * Decides the thread on which listener callbacks run; the public constructor makes it post
     * them to the main looper.
     */
    private final CallbackRunner callbackRunner;

    /**
     * In production this is the single process-wide instance, so every instance built by the
     * public constructor reads and writes the same status.
     */
    private final UnityAdsInitializationStatusManager initializationStatusManager;

    /**
     * Set by each load and read later by show and by a queued subscriber, so a second load on the
     * same instance changes what an earlier pending subscriber will load.
     */
    private String gameId;
    private String placementId;

    public LorlevikRewardedVideoUnityAds(Map<String, String> serverParameter,
                                      Activity context,
                                      Boolean testMode,
                                      Boolean loggable,
                                      Listener listener,
                                      LorlevikAdRequestTargeting targeting,
                                      FullscreenVideoSettings setting) {
        // Wires the real SDK: each IUnityAds method forwards to the matching static UnityAds call,
        // and the CallbackRunner posts each callback to a Handler on the main looper, so listener
        // methods run on the main thread.
        this(
                serverParameter,
                context,
                testMode,
                loggable, listener,
                targeting,
                setting,
                UnityAdsInitializationStatusManager.getInstance(),
                new IUnityAds() {
                    @Override
                    public void initialize(Context context, String gameID, boolean testMode, IUnityAdsInitializationListener listener) {
                        UnityAds.initialize(context, gameID, testMode, listener);
                    }

                    @Override
                    public void load(String placementID, IUnityAdsLoadListener loadListener) {
                        UnityAds.load(placementID, loadListener);
                    }

                    @Override
                    public void show(Activity activity, String placementID, IUnityAdsShowListener showListener) {
                        UnityAds.show(activity, placementID, showListener);
                    }
                },
                new CallbackRunner() {
                    @Override
                    public void run(Runnable callback) {
                        new Handler(Looper.getMainLooper()).post(callback);
                    }
                }
        );
    }

    public LorlevikRewardedVideoUnityAds(Map<String, String> serverParameter,
                                      Activity context,
                                      Boolean testMode,
                                      Boolean loggable,
                                      Listener listener,
                                      LorlevikAdRequestTargeting targeting,
                                      FullscreenVideoSettings setting,
                                      UnityAdsInitializationStatusManager initializationStatusManager,
                                      IUnityAds unityAds,
                                      CallbackRunner callbackRunner) {
        // The activity is not passed on here; load and show each receive their own Activity later.
        super(serverParameter, testMode, loggable, listener, targeting, setting);
        this.initializationStatusManager = initializationStatusManager;
        this.unityAds = unityAds;
        this.callbackRunner = callbackRunner;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getSdkVersion() {
        // Reads the version from the static UnityAds class directly, not through the unityAds
        // seam.
        return UnityAds.getVersion();
    }

    @Override
    public void load(Map<String, String> serverParameter, Activity context) {
        // Both values are kept on the instance so that show and later callbacks can reach them.
        this.gameId = serverParameter.get(GAME_ID_KEY);
        this.placementId = serverParameter.get(PLACEMENT_ID_KEY);

        // Marked LOADING before the branches run; the status then stays LOADING until a Unity
        // callback arrives, or becomes NOT_DISPLAYABLE at once in the FAILED branch.
        adnetworkStatus = AdnetworkStatus.LOADING;
        // Example: three instances load before any initialization. The first calls initialize and
        // queues itself, the next two see INITIALIZING and queue, and all three call load once
        // initialization completes.
        if (initializationStatusManager.getStatus() == UnityAdsInitializationStatusManager.Status.NOT_INITIALIZED) {
            // This instance is the initialization listener, so its onInitializationComplete or
            // onInitializationFailed drains the shared queue, including the subscribers of other
            // instances.
            unityAds.initialize(context, gameId, testMode, this);
            initializationStatusManager.setStatus(UnityAdsInitializationStatusManager.Status.INITIALIZING);
            initializationSubscribers.add(createSubscriber());
        } else if (initializationStatusManager.getStatus() == UnityAdsInitializationStatusManager.Status.INITIALIZING) {
            initializationSubscribers.add(createSubscriber());
        } else if (initializationStatusManager.getStatus() == UnityAdsInitializationStatusManager.Status.INITIALIZED) {
            // Already initialized: load straight away; the result arrives in onUnityAdsAdLoaded or
            // onUnityAdsFailedToLoad.
            unityAds.load(this.placementId, this);
        } else if (initializationStatusManager.getStatus() == UnityAdsInitializationStatusManager.Status.FAILED) {
            // Nothing in this class moves the status out of FAILED, so each later load on any
            // instance ends here with the recorded initialization error text.
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            listener.onFailedToLoad(
                    this,
                    LorlevikErrorCode.LOAD_FAILED,
                    initializationStatusManager.getErrorString(),
                    new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty()
            );
        }
    }

    @Override
    public AdnetworkStatus loadStatus() {
        // Returns the inherited status as last set by load or by a callback, for example LOADED
        // after onUnityAdsAdLoaded.
        return adnetworkStatus;
    }

    @Override
    public void onInitializationComplete() {
        // The status is switched first, so loads that start from now on call load directly instead
        // of joining the queue.
        initializationStatusManager.setStatus(UnityAdsInitializationStatusManager.Status.INITIALIZED);
        // Empties the static queue, posting each subscriber's load through callbackRunner instead
        // of running it inline.
        while (!initializationSubscribers.isEmpty()) {
            final UnityAdsInitializationSubscriber subscriber = initializationSubscribers.remove();
            callbackRunner.run(new Runnable() {
                @Override
                public void run() {
                    subscriber.onInitializationComplete();
                }
            });
        }
    }

    @Override
    public void onInitializationFailed(final UnityAds.UnityAdsInitializationError error, final String message) {
        // The error is stored with the status so that later loads in the FAILED branch can report
        // its text.
        initializationStatusManager.setStatus(UnityAdsInitializationStatusManager.Status.FAILED);
        initializationStatusManager.setError(error);
        // This sets only the status of the instance that started initialization; each queued
        // subscriber reports the failure through its own instance's listener.
        adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
        while (!initializationSubscribers.isEmpty()) {
            final UnityAdsInitializationSubscriber subscriber = initializationSubscribers.remove();
            callbackRunner.run(new Runnable() {
                @Override
                public void run() {
                    subscriber.onInitializationFailed(error, message);
                }
            });
        }
    }

    @Override
    public void onUnityAdsAdLoaded(String p0) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                // The status changes inside the posted runnable, so it becomes LOADED in the same
                // step in which the listener is told.
                adnetworkStatus = AdnetworkStatus.LOADED;
                listener.onLoaded(LorlevikRewardedVideoUnityAds.this);
            }
        });
    }

    @Override
    public void onUnityAdsFailedToLoad(String p0, final UnityAds.UnityAdsLoadError error, final String message) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                // The listener receives error.toString() as the failure text, together with an
                // empty creative info.
                adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
                listener.onFailedToLoad(
                        LorlevikRewardedVideoUnityAds.this,
                        LorlevikErrorCode.LOAD_FAILED,
                        error.toString(),
                        new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            }
        });
    }

    @Override
    public void onUnityAdsShowClick(String p0) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                listener.onClicked(LorlevikRewardedVideoUnityAds.this);
            }
        });
    }

    @Override
    public void onUnityAdsShowComplete(String p0, final UnityAds.UnityAdsShowCompletionState state) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                // The reward is given only for the COMPLETED state; in any other state the
                // listener gets onClosed alone, and when both calls fire the reward comes before
                // onClosed.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    listener.onShouledReward(LorlevikRewardedVideoUnityAds.this);
                }
                listener.onClosed(LorlevikRewardedVideoUnityAds.this);
            }
        });
    }

    @Override
    public void onUnityAdsShowFailure(String p0, final UnityAds.UnityAdsShowError error, final String message) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                // A show failure also makes the ad not displayable, so loadStatus reports
                // NOT_DISPLAYABLE afterwards.
                adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
                listener.onFailedToPlay(LorlevikRewardedVideoUnityAds.this, LorlevikErrorCode.VIDEO_PLAY_FAILED, error.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            }
        });
    }

    @Override
    public void onUnityAdsShowStart(String p0) {
        callbackRunner.run(new Runnable() {
            @Override
            public void run() {
                // Unity's single start event becomes onOpened followed by onStarted, in that
                // order.
                listener.onOpened(LorlevikRewardedVideoUnityAds.this);
                listener.onStarted(LorlevikRewardedVideoUnityAds.this);
            }
        });
    }

    @Override
    public void show(Activity context) {
        // Uses the placement id stored by the last load on this instance; Unity sends its show
        // callbacks back to this object.
        unityAds.show(context, placementId, this);
    }

    private UnityAdsInitializationSubscriber createSubscriber() {
        // Each subscriber captures this instance, so it loads whatever placementId the instance
        // holds when initialization finishes, not the value at queue time.
        return new UnityAdsInitializationSubscriber() {
            @Override
            public void onInitializationComplete() {
                unityAds.load(placementId, LorlevikRewardedVideoUnityAds.this);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // Runs on the thread callbackRunner posts to and passes on error.toString() as the
                // failure text.
                listener.onFailedToLoad(
                        LorlevikRewardedVideoUnityAds.this,
                        LorlevikErrorCode.LOAD_FAILED,
                        error.toString(),
                        new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            }
        };
    }

    /**
     * Entries held in the static queue until initialization ends; each entry is removed once
     * during a drain, so it receives one of the two calls.
     */
    private interface UnityAdsInitializationSubscriber {
        void onInitializationComplete();

        void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
    }

    /**
     * Chooses where callbacks run; a runner that calls run directly would make every listener call
     * synchronous.
     */
    interface CallbackRunner {
        void run(Runnable runnable);
    }

    /**
     * Mirrors the three UnityAds calls this class uses, so that they can be swapped through the
     * second constructor.
     */
    interface IUnityAds {
        void initialize(
                android.content.Context context,
                String gameID,
                boolean testMode,
                IUnityAdsInitializationListener listener
        );

        void load(String placementID, IUnityAdsLoadListener loadListener);

        void show(Activity activity, String placementID, IUnityAdsShowListener showListener);
    }
}
