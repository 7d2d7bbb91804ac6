/*
 * Runs the one-time mediation startup: init() stores the user and app keys, then either posts an
 * InitTask to the init handler at once or, when offline, waits for a connectivity broadcast with a
 * 60-second timer as fallback. InitTask fetches the server response and retries with growing
 * delays while it is null. On a valid response it applies feature flags, user-id mapping, session
 * data and tracking, then passes the usable ad formats to each InitListener. The init state, the
 * failed and available flags and the listener list are shared by the task, the timer and the
 * network callback.
 */
package ads.format;

import android.content.Context;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import analytics.SessionData;
import config.TrackingConfig;
import events.EventsManager;
import model.AdEvent;
import ads.log.InternalLogger;
import external.ExternalServiceConfig;
import logging.Logger;
import logging.LoggerManager;
import reporting.ReportData;
import reporting.TrackingSender;
import sdk.ContextProvider;
import sdk.ExternalServiceInitializer;
import sdk.FeatureFlags;
import sdk.NetworkStateListener;
import sdk.NetworkStateReceiver;
import server.FeatureSettings;
import server.InitListener;
import server.MediationUtils;
import server.ServerResponse;
import services.ServiceStarter;
import session.SessionTracker;
import settings.ApplicationConfig;
import threading.ThreadManager;

public final class MediationManager implements NetworkStateListener {

    /**
     * Created lazily by getInstance() and kept for the life of the process.
     */
    private static MediationManager instance;

    /**
     * Used as a prefix in API log messages and passed along with each server fetch.
     */
    private final String tag = MediationManager.class.getSimpleName();

    private final String appKeyName = "appKey";

    String appKey;
    private boolean waitingForConnection;
    CountDownTimer timer;
    private NetworkStateReceiver connectivityReceiver;

    // The results of the mediation process
    private int status = MediationStatus.NOT_INITIALIZED;

    // state
    boolean failed = false;

    // call backs from mediation, indicating status updates
    List listeners = new ArrayList();

    // params
    String userId = "";

    /**
     * Lifecycle state read by updateStatus(); changes go through setState() so each transition is
     * logged.
     */
    private InitState state = InitState.NOT_INIT;

    private InitTask initTask = new InitTask() {
        @Override
        public final void run() {
            // Runs on the init handler each attempt; any exception is printed and ends that
            // attempt without a retry being posted.
            try {
                MediationController driver = MediationController.getInstance();

                BackgroundLoader loader = BackgroundLoader.getInstance();
                try {
                    new Thread(new BackgroundLoader.LoadTask(loader)).start();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

                // Empty ids are not written to the report data, so an earlier value is left
                // unchanged.
                if (!TextUtils.isEmpty(userId)) {
                    ReportData.getInstance().put("userId", userId);
                }
                if (!TextUtils.isEmpty(appKey)) {
                    ReportData.getInstance().put("appKey", appKey);
                }
                sessionTracker.setUserId(userId);
                // Reset on every attempt, so the reported duration covers only the attempt that
                // succeeded, not the time spent on earlier retries.
                startTime = new Date().getTime();
                response = driver.fetchServerResponse(ContextProvider.getInstance().getApplicationContext(), userId, tag, listener);

                if (response == null) {
                    // On the fourth null response, listeners are told init is delayed and
                    // isAvailable() starts returning true.
                    if (attempt == 3) {
                        available = true;
                        for (InitListener l : (List<InitListener>) listeners) {
                            l.onInitDelayed();
                        }
                    }

                    // retry with a growing delay while no error was reported
                    if (waiting) {
                        // Only the waits are capped. With retryDelaySeconds starting at 1 and
                        // doubling while attempt is below 12, attempts 0 to 11 wait 1, 2, 4 up to
                        // 2048 s, and attempts 12 to 61 each wait 4096 s.
                        if (attempt < maxAttempts) {
                            connected = true;
                            handler.postDelayed(this, retryDelaySeconds * 1000);
                            if (attempt < doubleDelayAttempts) {
                                retryDelaySeconds *= 2;
                            }
                        }
                    }

                    // Failure is reported at once if the fetch callback gave a reason, or on the
                    // sixth null response (attempt 5). Retries already posted still run, and the
                    // failed flag keeps listeners from hearing a second failure.
                    if (!waiting || attempt == finalAttempt) {
                        if (!failed) {
                            failed = true;
                            if (TextUtils.isEmpty(reason)) {
                                reason = "noServerResponse";
                            }
                            for (InitListener l : (List<InitListener>) listeners) {
                                l.onInitFailed(reason);
                            }

                            setState(InitState.INIT_FAILED);
                            LoggerManager.getInstance().log(Logger.Tag.API, "Mediation availability false reason: No server response", 1);
                        }
                    }
                    attempt++;
                    return;
                }

                // A response arrived, so any retry still queued for this task is dropped,
                // including one posted by a later connectivity change.
                handler.removeCallbacks(this);
                if (!response.isValid()) {
                    if (failed) {
                        return;
                    }
                    setState(InitState.INIT_FAILED);
                    failed = true;
                    for (InitListener l : (List<InitListener>) listeners) {
                        l.onInitFailed("serverResponseIsNotValid");
                    }
                    return;
                }

                // The state must be INITIATED before updateStatus(), which maps that state to
                // MediationStatus.INITIATED unless the response type is ERROR.
                setState(InitState.INITIATED);
                updateStatus(response);

                boolean doUserIdMapping = driver.isUserIdMappingEnabled();
                applyUserIdMapping(doUserIdMapping);
                // Feature settings are optional. When they are absent, the current logging,
                // reporting, caching and threading settings stay as they are.
                FeatureSettings sdkConfig = response.configurations.getApplicationConfig().getFeatureSettings();
                if (sdkConfig != null) {
                    FeatureFlags.setLogging(sdkConfig.getLoggingSetting());
                    FeatureFlags.setReporting(sdkConfig.getReportingSetting());
                    FeatureFlags.setCaching(sdkConfig.getCachingSetting());
                    ThreadManager.INSTANCE.applyThreadingSetting(sdkConfig.getThreadingSetting());
                }

                logInitData(ContextProvider.getInstance().getApplicationContext(), response);

                long endTime = new Date().getTime();
                long duration = endTime - startTime;
                // Stats for the init event carry whether user-id mapping is on, how long the last
                // attempt took and the controller's session depth. A failure while adding fields
                // is printed, and the event is still logged.
                JSONObject stats = MediationUtils.getInitStats(driver.isUserIdMappingEnabled());
                try {
                    stats.put("duration", duration);
                    stats.put("sessionDepth", driver.sessionDepth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdEvent e = new AdEvent(514, System.currentTimeMillis(), stats);
                EventsManager.getInstance().log(e);
                tracker = new InitTracker();
                tracker.start();

                if (response.configurations.getApplicationConfig().isServiceEnabled() && ContextProvider.getInstance().getApplicationContext() != null) {
                    ServiceStarter.start(ContextProvider.getInstance().getApplicationContext());
                }

                // A format is listed only when its configuration exists and its provider order is
                // not empty. Offerwall needs only its configuration. Example: interstitial config
                // present but providerOrder.interstitial empty leaves INTERSTITIAL out.
                List formats = new ArrayList();
                if (response.providerSettings != null && response.configurations != null) {
                    if (response.configurations.getRewardedVideoConfigurations() != null) {
                        if (response.providerOrder != null && !response.providerOrder.rewardedVideo.isEmpty()) {
                            formats.add(AdFormats.AdFormat.REWARDED_VIDEO);
                        }
                    }
                    if (response.configurations.getInterstitialConfigurations() != null) {
                        if (response.providerOrder != null && !response.providerOrder.interstitial.isEmpty()) {
                            formats.add(AdFormats.AdFormat.INTERSTITIAL);
                        }
                    }
                    if (response.configurations.getOfferwallConfigurations() != null) {
                        formats.add(AdFormats.AdFormat.OFFERWALL);
                    }
                    if (response.configurations.getBannerConfigurations() != null) {
                        if (response.providerOrder != null && !response.providerOrder.banner.isEmpty()) {
                            formats.add(AdFormats.AdFormat.BANNER);
                        }
                    }
                    if (response.configurations.getNativeAdConfigurations() != null) {
                        if (response.providerOrder != null && !response.providerOrder.nativeAd.isEmpty()) {
                            formats.add(AdFormats.AdFormat.NATIVE_AD);
                        }
                    }
                } else {
                    // Without provider settings or configurations, listeners receive null rather
                    // than an empty list.
                    formats = null;
                }
                for (InitListener l : (List<InitListener>) listeners) {
                    // connected tells listeners whether init went through a retry or waited for
                    // the network.
                    l.onInitSuccess(formats, connected, response.configurations);
                }

                // The tracking id is applied only when a sender has been set and the config has a
                // non-empty id.
                if (trackingSender != null) {
                    TrackingConfig trackingConfig = response.configurations.getApplicationConfig().getTrackingConfig();
                    if (trackingConfig != null && !TextUtils.isEmpty(trackingConfig.trackingId)) {
                        trackingSender.setTrackingId(trackingConfig.trackingId);
                    }
                }

                ExternalServiceConfig ids = response.configurations.getApplicationConfig().getExternalServiceConfig();
                // When the config enables the external service, it is started with the app
                // context, the ids and endpoint from the config, and the user agent.
                if (ids.isEnabled()) {

                    String userAgent = MediationUtils.getUserAgent();
                    ExternalServiceInitializer.getInstance().initialize(ContextProvider.getInstance().getApplicationContext(), ids.getAppId(), ids.getApiKey(),
                            ids.getServerUrl(), ids.getEnvironment(), userAgent, ids.getSdkVersion(), ids.getOptions());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    long startTime;

    /**
     * Every init attempt and retry runs on this handler, so the fields the task changes are used
     * from one thread. The timer and the network callback are the exceptions.
     */
    Handler handler = ThreadManager.INSTANCE.getInitHandler();
    int retryDelaySeconds = 1;
    int attempt = 0;
    TrackingSender trackingSender;
    int maxAttempts = 62;
    int doubleDelayAttempts = 12;
    int finalAttempt = 5;
    /**
     * Starts true, and the first init() flips it to false, so any later call is rejected.
     */
    private AtomicBoolean initCalled = new AtomicBoolean(true);

    ServerResponse response;
    boolean connected = false;
    boolean available = false;
    InitTracker tracker;
    SessionTracker sessionTracker = new SessionTracker();

    private MediationManager() {
        waitingForConnection = false;
    }

    /**
     * Use this method to get the singleton instance of the mediation manager.
     *
     * @return the singleton instance of the mediation manager
     */
    public synchronized static MediationManager getInstance() {
        if (instance == null) {
            instance = new MediationManager();
        }
        return instance;
    }

    /**
     * Logs each transition before storing it. Synchronized with getState() so readers see the
     * latest value.
     */
    synchronized void setState(InitState newState) {
        InternalLogger.INTERNAL.log("old status: " + state + ", new status: " + newState + ")");
        state = newState;
    }

    public synchronized InitState getState() {
        return state;
    }

    /**
     * @param app is our application context.
     * @param gameId is the app key.
     * @param uaId is the userId.
     */
    public synchronized void init(final Context app, String gameId, String uaId) {
        try {

            // compareAndSet lets only the first caller continue. Later calls are logged as an API
            // error and return without touching the state or the keys.
            if (initCalled == null || !initCalled.compareAndSet(true, false)) {
                LoggerManager.getInstance().log(Logger.Tag.API, tag + ": Multiple calls to init are not allowed", 2);
                return;
            }

            setState(InitState.INIT_IN_PROGRESS);
            userId = uaId;
            appKey = gameId;

            // With a connection, the task is queued immediately. Otherwise the receiver and timer
            // decide whether a connection or a failure comes first.
            if (MediationUtils.isNetworkConnected(app)) {
                handler.post(initTask);
            } else {
                waitingForConnection = true;

                // Created at most once. Registering it for the connectivity broadcast makes
                // onNetworkStateChanged() run when the network changes.
                if (connectivityReceiver == null) {
                    connectivityReceiver = new NetworkStateReceiver(app, this);
                }

                app.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

                // The timer is built on the UI thread because a CountDownTimer delivers its ticks
                // on the looper of the thread that created it.
                ThreadManager.INSTANCE.postOnUiThread(new InitTimerStarter(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the user id from the response credentials into the session tracker, and records the
     * app key, audit mode, token group and a session flag in SessionData.
     */
    public final void logInitData(Context ctx, ServerResponse resp) {
        sessionTracker.setUserId(resp.getCredentials().getUserId());
        SessionData.put("apky", resp.getCredentials().getAppKey());
        ApplicationConfig config = resp.configurations.getApplicationConfig();
        SessionData.put("audt", config.getAuditConfig().getMode());
        SessionData.put("tkgp", config.getTokenConfig().group);
        SessionData.put("fs", MediationUtils.getSessionFlag(ctx));
    }

    /**
     * Null listeners are ignored. A listener added after init has finished gets no callbacks for
     * events already delivered.
     */
    public final void addListener(InitListener l) {
        if (l == null) {
            return;
        }
        listeners.add(l);
    }

    public final synchronized void updateStatus(ServerResponse resp) {
        // A null response counts as NOT_RECEIVED, so it maps from the current state like any
        // non-error type. Only ERROR forces FAILED.
        int statusCode = (resp != null) ? resp.responseType : ServerResponse.ResponseType.NOT_RECEIVED;
        InitState currentState = getState();
        int newStatus;
        if (statusCode != ServerResponse.ResponseType.ERROR) {
            switch (currentState) {
                case INITIATED:
                    newStatus = MediationStatus.INITIATED;
                    break;
                case INIT_IN_PROGRESS:
                    newStatus = MediationStatus.IN_PROGRESS;
                    break;
                case NOT_INIT:
                    newStatus = MediationStatus.NOT_INITIALIZED;
                    break;
                default:
                    newStatus = MediationStatus.UNKNOWN;
                    break;
            }
        } else {
            newStatus = MediationStatus.FAILED;
        }
        status = newStatus;
        SessionData.put("itp", newStatus);
    }

    /**
     * Holds per-task retry state. The failure callback clears waiting and stores the reason, so
     * the next null response is reported as a failure with that reason instead of being retried.
     */
    abstract class InitTask implements Runnable {
        boolean waiting = true;
        String reason;
        protected MediationController.FailureCallback listener = new MediationController.FailureCallback() {
            @Override
            public final void onFailure(String r) {
                waiting = false;
                reason = r;
            }
        };
    }

    /**
     * Chooses a dynamic user id from the server mapping, but only when mapping is enabled and no
     * dynamic id is set yet.
     */
    public final void applyUserIdMapping(boolean doUserIdMapping) {
        if (!doUserIdMapping) {
            return;
        }
        if (!TextUtils.isEmpty(MediationController.getInstance().dynamicUserId)) {
            return;
        }
        Map mapping = response.configurations.getApplicationConfig().getUserIdMapping().getMapping();
        if (mapping == null || mapping.isEmpty()) {
            return;
        }
        String providerName = null;
        boolean found = false;
        // Takes the first key, in the map's iteration order, whose provider is available. Example:
        // with {"A": "", "B": "x"} and A available, the dynamic id becomes "A", because an empty
        // mapped value falls back to the key.
        Iterator iter = mapping.keySet().iterator();
        while (iter.hasNext()) {
            providerName = (String)iter.next();
            if (MediationUtils.isProviderAvailable(providerName)) {
                found = true;
                break;
            }
        }
        if (!found) {
            return;
        }
        String newUserId = (String)mapping.get(providerName);
        if (TextUtils.isEmpty(newUserId)) {
            newUserId = providerName;
        }
        MediationController.getInstance().setDynamicUserId(newUserId);
    }

    /**
     * Moves from NOT_INIT to INIT_IN_PROGRESS in init(), then to INITIATED or INIT_FAILED in
     * InitTask.
     */
    public enum InitState { NOT_INIT, INIT_IN_PROGRESS, INIT_FAILED, INITIATED }

    /**
     * The possible mediation states
     */
    public static abstract class MediationStatus {
        /**
         * Initiated and mediation is ready
         */
        public static int INITIATED = 1;

        /**
         * Mediation has failed
         */
        public static int FAILED = 2;

        /**
         * Mediation initialization is in progress
         */
        public static int IN_PROGRESS = 3;

        /**
         * Mediation is not initiated
         */
        public static int NOT_INITIALIZED = 4;

        /**
         * Mediation status is not known
         */
        public static int UNKNOWN = 0;
    }

    /**
     * @return whether the listeners have been told that initialization is delayed
     */
    public synchronized boolean isAvailable() {
        return available;
    }

    /**
     * Acts only while init() is waiting for a connection. It stops the fallback timer before it
     * can report failure, and queues the init task once.
     */
    @Override
    public final void onNetworkStateChanged(boolean available) {
        if (waitingForConnection && available) {
            if (timer != null) {
                timer.cancel();
            }
            waitingForConnection = false;
            connected = true;
            handler.post(initTask);
        }
    }

    static final class InitTimerStarter implements Runnable {

        final MediationManager manager;

        InitTimerStarter(final MediationManager manager) {
            this.manager = manager;
        }

        @Override
        public final void run() {
            // The timer runs 60 s with a tick every 15 s.
            manager.timer = new InternetTimer(this, 60000L, 15000L);
            manager.timer.start();
        }
    }

    static final class InternetTimer extends CountDownTimer {

        private InitTimerStarter owner;

        InternetTimer(InitTimerStarter timerStarter, long millisInFuture, long countDownInterval) {
            super(60000L, 15000L);
            owner = timerStarter;
        }

        @Override
        public final void onFinish() {
            // Reached if no connection came within 60 s. The shared failed flag means listeners
            // hear this only if InitTask has not already reported a failure.
            final MediationManager manager = owner.manager;
            if (!manager.failed) {
                manager.failed = true;
                for (InitListener l : (List<InitListener>) manager.listeners) {
                    l.onInitFailed("noInternetConnection");
                }
                LoggerManager.getInstance().log(Logger.Tag.API, "Mediation availability false reason: No internet connection", 1);
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // The tick at start has about 60000 ms remaining and is skipped. Each later tick at
            // about 45, 30 and 15 s remaining calls onInitDelayed again, so listeners can be told
            // more than once.
            if (millisUntilFinished <= 45000L) {
                final MediationManager manager = owner.manager;
                manager.available = true;
                for (InitListener l : (List<InitListener>) manager.listeners) {
                    l.onInitDelayed();
                }
            }
        }

    }

}
