/*
 * Runs a rewarded video waterfall. load turns creatives into adapters through the factory, sorts
 * them by ascending priority value and loads them one at a time, moving to the next adapter
 * whenever the current one fails, until the list runs out. The class is itself each adapter's
 * listener. A LoadState machine (NOT_LOADED, LOADING, LOADED, PLAY), together with a check that
 * the callback comes from the adapter at adapterIndex, filters out-of-order or stale callbacks
 * before they reach FullscreenVideoListener. Each handled lifecycle step is recorded as a log
 * event, echoed to logcat only in debug mode. An Activity must be set before load, and only a weak
 * reference to it is held.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

public class FullscreenVideoAd implements RewardedVideoAdapter.AdListener {

    private static final FullscreenVideoLogEventBuilder.EndpointType REWARDED_ENDPOINT =
            FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    private final String groupId;
    private final String unitId;
    private final Factory adapterFactory;
    private final TrackingSender trackingSender;
    private final FullscreenVideoSettings settings;
    private LorlevikAdRequestTargeting targeting;
    private final LogEventDataProvider dataProvider;
    private final LogEventRecorder logRecorder;
    private AdvertisingInfo adInfo;
    private FullscreenVideoListener listener;
    /**
     * Position in adapters of the adapter being loaded or shown; -1 until load builds a non-empty
     * list, after which the waterfall only moves it forward.
     */
    private int adapterIndex;
    /**
     * Null before the first successful adapter build and after a build that yields none; play and
     * isReady treat null as not ready.
     */
    private List<RewardedVideoAdapter> adapters;
    /**
     * Held weakly so the ad does not keep the Activity alive; createAdapters, loadAdapter and play
     * each report a failure instead of proceeding when it is null or has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Gates every adapter callback; the transitions are noted on each handler below.
     */
    private LoadState state;

    public FullscreenVideoAd(
            String groupId,
            String unitId,
            FullscreenVideoSettings settings,
            LorlevikAdRequestTargeting targeting,
            LogEventDataProvider dataProvider,
            LogEventRecorder logRecorder,
            AdvertisingInfo adInfo,
            FullscreenVideoListener listener,
            Factory factory,
            TrackingSender sender) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.settings = settings;
        this.targeting = targeting;
        this.dataProvider = dataProvider;
        this.logRecorder = logRecorder;
        this.adInfo = adInfo;
        adapterIndex = -1;
        state = LoadState.NOT_LOADED;
        this.listener = listener;
        adapterFactory = factory;
        trackingSender = sender;
    }

    /**
     * Builds one adapter per creative with the current Activity. Any creative whose construction
     * throws is skipped and logged as CREATIVE_PARSE_ERROR. With no Activity available it returns
     * an empty list without calling the factory, and load then reports that as
     * FAILED_MAKE_ADAPTERS.
     */
    List<RewardedVideoAdapter> createAdapters(List<AdCreative> creatives) {
        List<RewardedVideoAdapter> adapters = new ArrayList<>();
        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef == null) {
            return adapters;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return adapters;
        }

        for (AdCreative creative : creatives) {
            try {
                adapters.add(adapterFactory.create(
                        creative,
                        activity,
                        settings.isTestMode(),
                        settings.isDebugMode(),
                        this,
                        targeting,
                        settings));
            } catch (Throwable err) {
                Throwable e = err;
                // For an InvocationTargetException the wrapped cause is used instead, so a parse
                // exception raised inside a reflectively invoked constructor still contributes its
                // own error code.
                if (e instanceof InvocationTargetException) {
                    e = ((InvocationTargetException) e).getTargetException();
                }
                LogEvent event;
                // Parse exceptions keep their own error code; any other failure is logged as
                // WRONG_CONFIGURATION.
                if (e instanceof AdnetworkCreativeParseException) {
                    event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) e).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                } else {
                    event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                }

                logRecorder.addEvent(event);
                logEvent(event);
            }
        }

        // order by priority (ASC)
        Collections.sort(adapters, new Comparator<RewardedVideoAdapter>() {
            @Override
            public int compare(RewardedVideoAdapter a1, RewardedVideoAdapter a2) {
                // Example: priorities 5, 1, 3 end up in the order 1, 3, 5, so index 0 holds the
                // smallest priority value.
                return (a1.getConfig().getPriority() < a2.getConfig().getPriority()) ? -1 : 1;
            }
        });

        return adapters;
    }

    /**
     * An empty creative list fails with FAILED_MAKE_AD_CONFIG, and a list that yields no adapters
     * fails with FAILED_MAKE_ADAPTERS; both are reported as WRONG_CONFIGURATION. Otherwise the
     * waterfall restarts at index 0, and the outcome arrives later through onLoaded2 or
     * onFailedToLoad2.
     */
    public void load(List<AdCreative> creatives) {
        if (creatives.size() == 0) {
            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        adapters = createAdapters(creatives);
        if (adapters.size() == 0) {
            // Set to null so that play and isReady see not-ready instead of an empty list, which
            // get(adapterIndex) would reject.
            adapters = null;
            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        // Start loading from highest priority ads network
        adapterIndex = 0;
        loadAdapter(adapters, adapterIndex);
    }

    void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }


    /**
     * Shows the adapter the waterfall settled on. No adapters gives NOT_READY, and a missing or
     * collected Activity gives ILLEGAL_STATE. The playback outcome arrives through onStarted2 or
     * onFailedToPlay2. Any exception is recorded as a CRASH event and rethrown to the caller.
     */
    public void play() {
        try {
            if (adapters == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.NOT_READY);
                }
                return;
            }

            if (activityRef == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                if (this.listener != null) {
                    this.listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            adapters.get(adapterIndex).show(activity);

        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Must come before load, because createAdapters and loadAdapter read the Activity from this
     * reference.
     */
    public void setActivity(Activity activity) {
        setActivityRef(new WeakReference<>(activity));
    }

    public boolean isReady() {
        try {
            // With adapters non-null, the index is the one load() set; load() clears this field
            // when no adapter could be built.
            return adapters != null && adapters.get(adapterIndex).isLoaded();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Starts loading adapters[index] and marks the ad LOADING. A missing Activity or null adapter
     * reports ILLEGAL_STATE, leaves state as it was and does not call the adapter.
     */
    void loadAdapter(List<RewardedVideoAdapter> adapters, int index) {
        if (activityRef == null) {
            if (listener != null)
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);

            return;
        }

        RewardedVideoAdapter adapter = adapters.get(index);
        Activity activity = activityRef.get();
        if (adapter == null || activity == null) {
            if (listener != null)
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);

            return;
        }

        // State is set before adapter.load so that a load callback delivered during that call
        // still passes the LOADING check.
        state = LoadState.LOADING;
        adapter.load(activity);

        LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW)
                .setCreative(adapter.getConfig())
                .setAdapter(adapter)
                .build();
        logRecorder.addEvent(event);
        logEvent(event);
    }

    /**
     * Every event carries the rewarded endpoint, the media id, data provider, advertising info and
     * the latency singleton; targeting is added only when present.
     */
    private FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(REWARDED_ENDPOINT, event)
                .setMediaId(new MediaId(groupId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(adInfo)
                .setLatencyManager(LatencyManager.getInstance());

        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }

        return builder;
    }

    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    // // //
    // RewardedVideoAdapter.AdListener
    // // //

    @Override
    public void onLoaded2(RewardedVideoAdapter adapter) {
        // Moves LOADING to LOADED. Only the adapter at adapterIndex counts, so a late success from
        // an adapter the waterfall already moved past is dropped. Exceptions are logged as CRASH
        // and rethrown.
        try {
            if (state != LoadState.LOADING)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            state = LoadState.LOADED;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.READY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onLoaded(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Forwards the open notification only in LOADED and only for the current adapter; it changes
     * no state, records no event and has no crash handling.
     */
    @Override
    public void onOpened2(RewardedVideoAdapter adapter) {
        if (state != LoadState.LOADED)
            return;

        if (adapters == null || adapter != adapters.get(adapterIndex))
            return;

        if (this.listener != null) {
            this.listener.onOpened(groupId, unitId);
        }
    }

    @Override
    public void onStarted2(RewardedVideoAdapter adapter) {
        // Moves LOADED to PLAY. Unlike the load and close handlers, this one logs exceptions as
        // CRASH without rethrowing them.
        try {
            if (state != LoadState.LOADED)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            state = LoadState.PLAY;

            // Only ADNW creatives fire their tracking URL at start.
            if (adapter.getConfig().getType() == AdCreative.CreativeType.ADNW) {
                trackingSender.getTracker().sendTrackingEvent(adapter.getConfig().getTrackingUrl());
            }

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.START)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onStarted(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onClicked2(RewardedVideoAdapter adapter) {
        // Accepted only in PLAY, so a click before start is dropped; exceptions are logged, not
        // rethrown.
        try {
            if (state != LoadState.PLAY)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLICK)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onClicked(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onClosed2(RewardedVideoAdapter adapter) {
        // Moves PLAY back to NOT_LOADED. adapters and adapterIndex are kept, so isReady afterwards
        // depends on what the adapter itself reports.
        try {
            if (state != LoadState.PLAY)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            state = LoadState.NOT_LOADED;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLOSE)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onClosed(groupId, unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onReward(RewardedVideoAdapter adapter) {
        // Accepted only in PLAY, between start and close. State is not changed here, so each
        // reward callback in that window reaches the listener.
        try {
            if (state != LoadState.PLAY)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.COMPLETE)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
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
    public void onFailedToLoad2(RewardedVideoAdapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode,
                                FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        // Logs FAILED_READY for the current adapter, then either advances the waterfall or, at the
        // last adapter, returns to NOT_LOADED and reports NO_ADS. Exceptions are rethrown after
        // logging.
        try {
            if (state != LoadState.LOADING)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_READY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            // Proceed to next priority ads network
            if (adapters.size() - 1 <= adapterIndex) {
                // Example: with 3 adapters, failures at index 0 and 1 move on to 1 and 2; a
                // failure at index 2 satisfies 3 - 1 <= 2, logs NOFILL and ends the waterfall.
                state = LoadState.NOT_LOADED;

                LogEvent finalEvent = createEventBuilder(FullscreenVideoLogEventBuilder.Event.NOFILL)
                        .setCreative(adapter.getConfig())
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .build();
                logRecorder.addEvent(finalEvent);
                logEvent(finalEvent);

                if (this.listener != null) {
                    this.listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.NO_ADS);
                }
            } else {
                // loadAdapter sets LOADING again, so the next adapter's callbacks pass the state
                // guard.
                adapterIndex++;
                loadAdapter(adapters, adapterIndex);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToPlay2(RewardedVideoAdapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode,
                                FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            // Accepts failures both before start (LOADED) and during playback (PLAY), resets to
            // NOT_LOADED and passes the adapter's own error code on; exceptions are logged, not
            // rethrown.
            if (state != LoadState.LOADED && state != LoadState.PLAY)
                return;

            if (adapters == null || adapter != adapters.get(adapterIndex))
                return;

            state = LoadState.NOT_LOADED;

            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_PLAY)
                    .setCreative(adapter.getConfig())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);

            if (this.listener != null) {
                this.listener.onFailedToPlay(groupId, unitId, errorCode);
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    /**
     * Callers always hand the event to logRecorder first; this only adds a logcat line, and only
     * in debug mode.
     */
    private void logEvent(LogEvent event) {
        if (!isDebugMode())
            return;

        Log.d("[LorlevikSDK]", event.logMessage());
    }

    /**
     * Records the stack trace as a CRASH event; the handlers decide on their own whether to
     * rethrow afterwards.
     */
    private void logCrash(Exception e) {
        LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH)
                .setStackTrace(Log.getStackTraceString(e))
                .build();
        logRecorder.addEvent(event);
        logEvent(event);
    }

    public interface FullscreenVideoListener {
        void onLoaded(String groupId, String unitId);

        void onOpened(String groupId, String unitId);

        void onStarted(String groupId, String unitId);

        void onClicked(String groupId, String unitId);

        void onClosed(String groupId, String unitId);

        void onShouldReward(String groupId, String unitId);

        void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode);

        void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode);
    }

    enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY,
    }
}
