/*
 * Runs one rewarded fullscreen video placement as a waterfall. load sends the HTTP ad request, and
 * handleAdResponse parses the body into creatives and builds one adapter per creative, sorted by
 * priority. The adapters are then loaded one at a time, moving to the next on each failure until
 * one loads or all fail. Adapter callbacks move a State through NOT_LOADED, LOADING, LOADED and
 * PLAY, and are forwarded to the FullscreenVideoListener. Each step is recorded through
 * eventRecorder and, in debug mode, written to logcat. attachActivity belongs before load:
 * appContext feeds the request, and activityRef is dereferenced when adapters are built and
 * loaded.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller passes itself as the AdListener to every adapter it creates. Each callback
 * therefore receives the adapter that fired it and can compare it with the current one.
 */
public class FullscreenVideoController implements RewardedVideoAdapter.AdListener {
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    private FullscreenVideoListener listener;
    private final String groupId;
    private final String unitId;
    private final FullscreenVideoSettings settings;
    private final LogEventDataProvider dataProvider;
    private final LogEventRecorder eventRecorder;
    private final List<JsonParamsSource> adNetworks;
    private AbstractAdRequest requestFactory;
    /**
     * Wall-clock start of the current load. READY and FAILED_READY events measure their response
     * time from here.
     */
    private Long requestStartTime;
    private LorlevikAdRequestTargeting targeting;
    /**
     * Taken from the HTTP request info on success or failure. From then on it is attached to every
     * event that newLogEventBuilder builds.
     */
    private AdvertisingInfo adInfo;
    private Context appContext;
    /**
     * Null until a response yields at least one adapter. Once set, it is ordered by creative
     * priority.
     */
    private List<RewardedVideoAdapter> adapters;
    /**
     * Index of the adapter currently loading or loaded. It is -1 until adapters exist, set to 0
     * when the waterfall starts, and advanced by one per load failure.
     */
    private int adapterIndex;
    private State state;
    private WeakReference<Activity> activityRef;

    /**
     * Shared by all instances in the process. It holds the hash of the first settings given to
     * checkAndRememberSettings.
     */
    static public Integer settingsHash = null;

    public FullscreenVideoController(
            String groupId,
            String unitId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder eventRecorder,
            AbstractAdRequest requestFactory,
            List<JsonParamsSource> adNetworks) {
        // Uses the process-wide InitTracker, so the INIT event is tied to that shared tracker
        // rather than to this instance.
        this(groupId, unitId, settings, dataProvider, eventRecorder, requestFactory, adNetworks, InitTracker.getInstance());
    }

    public FullscreenVideoController(
            String groupId,
            String unitId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder eventRecorder,
            AbstractAdRequest requestFactory,
            List<JsonParamsSource> adNetworks,
            InitTracker initTracker) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.eventRecorder = eventRecorder;
        this.adapterIndex = -1;
        this.state = State.NOT_LOADED;
        this.adNetworks = adNetworks;
        this.requestFactory = requestFactory;

        // The tracker is disabled before logging, so only the first controller built while it is
        // enabled records INIT with the network activation status.
        if (initTracker.isEnabled()) {
            initTracker.setEnabled(false);

            eventRecorder.addEvent(newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.INIT)
                .setActivations(settings.getAdNetworkStatus())
                .build());
        }
    }

    public boolean isTestMode() {
        return this.settings.isTestMode();
    }

    public boolean isDebugMode() {
        return this.settings.isDebugMode();
    }

    public void setListener(FullscreenVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is held only weakly so this controller does not keep it reachable. The
     * application context is kept strongly for the HTTP request.
     */
    public void attachActivity(final Activity activity) {
        setActivityRef(new WeakReference<>(activity));
        appContext = activity.getApplicationContext();
    }

    void setActivityRef(final WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Unless DebugFlags.debugMode is set, throws when the settings' hashCode differs from the
     * first remembered one. For example, if the first call stores 42, a later call whose settings
     * hash to 7 throws IllegalArgumentException naming both values.
     */
    static public void checkAndRememberSettings(FullscreenVideoSettings settings) {
        checkSettingsConsistency(settings);
        rememberSettingsHash(settings);
    }
  
    static private void checkSettingsConsistency(FullscreenVideoSettings settings) {
        // The check runs before the hash is remembered, so the very first call cannot throw
        // because settingsHash is still null.
        if (!DebugFlags.debugMode && settingsHash != null) {
            int expected = settingsHash;
            int actual = settings.hashCode();
            if (expected != actual) {
                throw new IllegalArgumentException(
                        String.format(Locale.ROOT,
                                "Different settings are not allowed. Expected hashCode is %d, Actual is %d.", settingsHash, actual));
            }
        }
    }

    static private void rememberSettingsHash(FullscreenVideoSettings settings) {
        // Only the first hash is kept. Later calls never replace it, even in debug mode.
        if (settingsHash == null) {
            settingsHash = settings.hashCode();
        }
    }

    /**
     * Only a controller in NOT_LOADED starts a request; calls while loading, loaded or playing
     * return silently. State becomes LOADING before the request is built, so repeated calls during
     * the request are ignored too. Any exception is recorded as a CRASH event and rethrown.
     */
    public void load(final LorlevikAdRequestTargeting targeting) {
        try {
            if (state != State.NOT_LOADED) {
                return;
            }
            state = State.LOADING;

            this.targeting = targeting;
            // The timer starts here, so reported response times include the HTTP round trip and
            // every adapter tried before the one that answers.
            requestStartTime = System.currentTimeMillis();

            AdHttpRequest request = requestFactory.loadAd(appContext, new MediaId(groupId, unitId), this.targeting);
            request.setCallback(new AdHttpRequest.AdHttpRequestCallback() {
                @Override
                public void onSuccess(AdResponseData responseData, AdHttpRequest.AdHttpRequestInfo info) {
                    // An exception while handling the response is recorded as CRASH and then
                    // rethrown out of the callback.
                    try {
                        adInfo = info.getInfo();
                        handleAdResponse(responseData);
                    } catch (Exception e) {
                        logCrash(e);
                        throw e;
                    }
                }

                @Override
                public void onFailure(AdResponseData responseData, Exception e, AdHttpRequest.AdHttpRequestInfo info) {
                    // State resets before the listener is told, so a listener may call load again
                    // from onFailedToLoad and pass the state guard.
                    state = State.NOT_LOADED;
                    adInfo = info.getInfo();

                    LorlevikErrorCode code = HttpErrorMapper.toErrorCode(responseData, e);
                    // A failure mapped to NO_ADS is logged as NO_CONTENT. Any other code is logged
                    // as FAILED_REQUEST.
                    FullscreenVideoLogEventBuilder.Event eventType = (code == LorlevikErrorCode.NO_ADS) ? FullscreenVideoLogEventBuilder.Event.NO_CONTENT : FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;
                    LogEventBuilder builder = newLogEventBuilder(eventType)
                            .setErrorCode(code);
                    if (e != null) {
                        builder.setAdnwErrorCode(e.toString());
                    }
                    LogEvent event = builder.build();
                    eventRecorder.addEvent(event);
                    logEvent(event);

                    if (listener != null) {
                        listener.onFailedToLoad(groupId, unitId, code);
                    }
                }
            });
            request.execute();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Turns the response body into adapters and starts the waterfall. Three failure paths each
     * reset to NOT_LOADED, log an event and report WRONG_CONFIGURATION: an unparsable body, zero
     * creatives, or zero buildable adapters.
     */
    private void handleAdResponse(final AdResponseData responseData) {
        Set<String> classNames = new HashSet<>();

        // The parser receives every rewarded-video and video-interstitial class name declared by
        // any AdNetwork. The Set drops a name shared by both kinds.
        for (AdNetwork adNetwork : AdNetwork.values()) {
            if (adNetwork.getRewardedVideoClassName() != null) {
                classNames.add(adNetwork.getRewardedVideoClassName());
            }
            if (adNetwork.getVideoInterstitialClassName() != null) {
                classNames.add(adNetwork.getVideoInterstitialClassName());
            }
        }

        final CreativeParser parser = new CreativeParser(settings, adNetworks, classNames);
        // A malformed single creative is only logged here, with its raw JSON and stack trace. This
        // listener changes no state and does not notify the placement listener.
        parser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject malformedCreative, Exception e) {
                FullscreenVideoLogEventBuilder builder = (FullscreenVideoLogEventBuilder) newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION);
                LogEvent parseErrorEvent = builder
                        .setCreativeJson(malformedCreative)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                eventRecorder.addEvent(parseErrorEvent);
                logEvent(parseErrorEvent);
            }
        });
        List<AdCreative> creatives;
        try {
            creatives = parser.parse(responseData.getBody());
        } catch (JSONException e) {
            state = State.NOT_LOADED;
            LogEvent message = ((FullscreenVideoLogEventBuilder) newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION))
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            eventRecorder.addEvent(message);
            logEvent(message);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        if (creatives.size() == 0) {
            state = State.NOT_LOADED;
            LogEvent message = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            eventRecorder.addEvent(message);
            logEvent(message);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        this.adapters = createAdapters(creatives);
        if (adapters.size() == 0) {
            // Stored as null rather than an empty list, so isReady and play see no adapters at
            // all.
            this.adapters = null;
            state = State.NOT_LOADED;
            LogEvent message = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            eventRecorder.addEvent(message);
            logEvent(message);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        // Try to load the first one.
        this.adapterIndex = 0;

        // REQUEST_LORLEVIK is logged once, for the head of the waterfall. Each adapter actually
        // loaded gets its own REQUEST_ADNW event in requestAdapter.
        RewardedVideoAdapter head = this.adapters.get(0);
        LogEvent message = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK)
                .setAdapter(head)
                .setCreative(head.getConfig())
                .build();
        eventRecorder.addEvent(message);
        logEvent(message);

        requestAdapter(this.adapters, adapterIndex);
    }

    /**
     * Builds one adapter per creative. A creative whose adapter constructor throws anything,
     * including an Error, is logged as CREATIVE_PARSE_ERROR and skipped, so the result may be
     * shorter than the input or empty.
     */
    List<RewardedVideoAdapter> createAdapters(final List<AdCreative> creatives) {
        final List<RewardedVideoAdapter> adapters = new ArrayList<>();
        for (AdCreative creative : creatives) {
            try {
                adapters.add(new RewardedVideoAdapter(
                        creative,
                        activityRef.get(),
                        this.settings.isTestMode(),
                        this.settings.isDebugMode(),
                        this,
                        this.targeting,
                        this.settings
                ));
            } catch (Throwable cause) {
                // Unwrapping lets the underlying cause choose the code. An
                // AdnetworkCreativeParseException supplies its own errorCode; anything else
                // becomes WRONG_CONFIGURATION.
                if (cause instanceof InvocationTargetException) {
                    cause = ((InvocationTargetException) cause).getTargetException();
                }

                LogEvent error;
                if (cause instanceof AdnetworkCreativeParseException) {
                    error = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) cause).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(cause))
                            .build();
                } else {
                    error = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(cause))
                            .build();
                }
                eventRecorder.addEvent(error);
                logEvent(error);
            }
        }

        // Sorts by ascending priority value, so the lowest value is tried first. For example,
        // priorities 3, 1, 2 are tried in the order 1, 2, 3.
        Collections.sort(adapters, new Comparator<RewardedVideoAdapter>() {
            @Override
            public int compare(RewardedVideoAdapter o1, RewardedVideoAdapter o2) {
                return (o1.getConfig().getPriority() < o2.getConfig().getPriority()) ? -1 : 1;
            }
        });

        return adapters;
    }

    /**
     * If the activity has been collected, or the slot is null, the whole load fails with
     * ILLEGAL_STATE and no later adapters are tried.
     */
    void requestAdapter(final List<RewardedVideoAdapter> adapters, final int index) {
        RewardedVideoAdapter adapter = adapters.get(index);

        Activity activity = activityRef.get();
        if (adapter == null || activity == null) {
            state = State.NOT_LOADED;
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        // The outcome comes back through onLoaded2 or onFailedToLoad2. Both compare the reporting
        // adapter with adapters.get(adapterIndex), so the index must already point here.
        adapter.load(activity);

        LogEvent message = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW)
                .setCreative(adapter.getConfig())
                .setAdapter(adapter)
                .build();
        eventRecorder.addEvent(message);
        logEvent(message);
    }

    /**
     * Checks the current adapter's own loaded flag, not this controller's state. Exceptions are
     * recorded as CRASH and rethrown.
     */
    public boolean isReady() {
        try {
            return adapters != null && adapters.get(adapterIndex).isLoaded();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    public void play() {
        try {
            // play needs both adapters and LOADED; otherwise the listener gets NOT_READY. State
            // stays LOADED until the adapter reports a start through onStarted2.
            if (adapters == null || state != State.LOADED) {
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.NOT_READY);
                }
                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                // Usually we catch valid references in attachActivity function.
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            adapters.get(adapterIndex).show(activity);
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onLoaded2(RewardedVideoAdapter adapter) {
        try {
            // Callbacks from an adapter that is no longer current, or that arrive after the state
            // has moved on, are dropped.
            if (state != State.LOADING || adapter != adapters.get(adapterIndex)) {
                return;
            }

            state = State.LOADED;

            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.READY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .setResponseTime(elapsedSince(requestStartTime))
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

            if (listener != null) {
                listener.onLoaded(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToLoad2(
            RewardedVideoAdapter adapter,
            LorlevikErrorCode code,
            String adnwErrorCode,
            FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            if (state != State.LOADING || adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent failedEvent = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_READY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .setErrorCode(code)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setResponseTime(elapsedSince(requestStartTime))
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            eventRecorder.addEvent(failedEvent);
            logEvent(failedEvent);

            // Check whether we tried all adapter.
            if ((adapters.size() - 1) <= adapterIndex) {
                // With three adapters, failures at indices 0 and 1 move to the next adapter. A
                // failure at index 2 (size - 1 = 2 <= 2) ends the waterfall: NOFILL is logged with
                // that adapter's code, but the listener always receives NO_ADS.
                state = State.NOT_LOADED;

                LogEvent nofillEvent = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.NOFILL)
                        .setCreative(adapter.getConfig())
                        .setAdapter(adapter)
                        .setErrorCode(code)
                        .setAdnwErrorCode(adnwErrorCode)
                        .build();
                eventRecorder.addEvent(nofillEvent);
                logEvent(nofillEvent);

                if (listener != null) {
                    listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.NO_ADS);
                }
                return;
            }

            // The index advances before requestAdapter, so the new adapter's callbacks pass the
            // guard. State stays LOADING throughout.
            adapterIndex += 1;
            requestAdapter(adapters, adapterIndex);
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onOpened2(RewardedVideoAdapter adapter) {
        // Unlike the other callbacks, this one is not wrapped in try/catch, logs nothing and
        // leaves state unchanged. It only forwards the open event while LOADED.
        if (state != State.LOADED || adapter != adapters.get(adapterIndex)) {
            return;
        }
        if (listener != null) {
            listener.onOpened(groupId, unitId);
        }
    }

    @Override
    public void onStarted2(RewardedVideoAdapter adapter) {
        try {
            if (state != State.LOADED || adapter != adapters.get(adapterIndex)) {
                return;
            }

            // PLAY is entered when the adapter reports a start, not when play is called. Rewards,
            // clicks and closes are accepted only after that point.
            state = State.PLAY;

            // For ADNW creatives, the creative's tracking URL is sent through AdEventTracker when
            // playback starts.
            if (adapter.getConfig().getType() == AdCreative.CreativeType.ADNW) {
                AdEventTracker adEventTracker = new AdEventTracker();
                adEventTracker.sendTrackingEvent(adapter.getConfig().getTrackingUrl());
            }

            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.START)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

            if (listener != null) {
                listener.onStarted(groupId, unitId);
            }
        } catch (Exception e) {
            // Here an exception is recorded as CRASH but not rethrown. The click and play-failure
            // callbacks work the same way.
            logCrash(e);
        }
    }

    @Override
    public void onReward(RewardedVideoAdapter adapter) {
        try {
            // Reward events are accepted only in PLAY. State is not changed, so each onReward
            // during playback reaches the listener.
            if (state != State.PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.COMPLETE)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

            if (listener != null) {
                listener.onShouldReward(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onClicked2(RewardedVideoAdapter adapter) {
        try {
            if (state != State.PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CLICK)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onFailedToPlay2(RewardedVideoAdapter adapter,
                               LorlevikErrorCode code,
                               String adnwErrorCode,
                               FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            // A play failure is accepted both before start (LOADED) and during playback (PLAY). It
            // returns to NOT_LOADED, so a fresh load is needed before the next play.
            if ((state != State.LOADED && state != State.PLAY) || adapter != adapters.get(adapterIndex)) {
                return;
            }
            state = State.NOT_LOADED;
            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_PLAY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .setErrorCode(code)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

            if (listener != null) {
                listener.onFailedToPlay(groupId, unitId, code);
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onClosed2(RewardedVideoAdapter adapter) {
        try {
            if (state != State.PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }
            // Closing returns to NOT_LOADED, letting load start a new request. The adapters list
            // is replaced only when that new response is handled.
            state = State.NOT_LOADED;
            LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CLOSE)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            eventRecorder.addEvent(event);
            logEvent(event);

            if (listener != null) {
                listener.onClosed(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Each event carries the media id, the data provider, the latest adInfo and the shared
     * LatencyManager. Targeting is added only after load has stored it, so the INIT event from the
     * constructor has none.
     */
    private FullscreenVideoLogEventBuilder newLogEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(groupId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(adInfo)
                .setLatencyManager(LatencyManager.getInstance());
        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }
        return builder;
    }

    private void logEvent(LogEvent event) {
        // Logcat output depends on debug mode. Events reach eventRecorder either way.
        if (!isDebugMode()) return;

        Log.d("[LorlevikSDK]", event.logMessage());
    }

    private void logCrash(Exception e) {
        final LogEvent event = newLogEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH).setStackTrace(Log.getStackTraceString(e)).build();
        eventRecorder.addEvent(event);
        logEvent(event);
    }

    /**
     * Returns null when no load has started; otherwise the elapsed milliseconds. For example, a
     * start at 1000 and a current time of 1450 give 450.
     */
    private Long elapsedSince(Long startTime) {
        if (startTime == null) {
            return null;
        } else {
            return System.currentTimeMillis() - startTime;
        }
    }

    /**
     * load moves NOT_LOADED to LOADING, and a load from the current adapter moves LOADING to
     * LOADED. A start moves LOADED to PLAY. Any load failure, play failure or close returns to
     * NOT_LOADED.
     */
    enum State {
        NOT_LOADED, LOADING, LOADED, PLAY
    }

    /**
     * Each callback receives the controller's groupId and unitId, so one listener can serve
     * several placements.
     */
    public interface FullscreenVideoListener {
        void onLoaded(String groupId, String unitId);

        void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode lorlevikErrorCode);

        void onOpened(String groupId, String unitId);

        void onStarted(String groupId, String unitId);

        void onShouldReward(String groupId, String unitId);

        void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode lorlevikErrorCode);

        void onClosed(String groupId, String unitId);
    }
}
