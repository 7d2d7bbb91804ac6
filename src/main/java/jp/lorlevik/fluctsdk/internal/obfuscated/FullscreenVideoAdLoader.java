/*
 * Requests a fullscreen video ad and reports the outcome to an AdLoadListener and to the log event
 * recorder. load sends the request through the AbstractAdRequest factory. On success,
 * handleAdResponse parses the body into creatives with a CreativeParser whose allowed class names
 * come from every AdNetwork. On failure, the HTTP error is mapped to an error code. adInfo is
 * filled from each response, and every event built afterwards carries it. Set the listener before
 * load, since the child-directed path relies on it and the other paths skip a null listener.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

import org.json.JSONException;
import org.json.JSONObject;

public class FullscreenVideoAdLoader {
    private final FullscreenVideoSettings settings;
    private final LogEventDataProvider dataProvider;
    private final LogEventRecorder recorder;
    private final String mediaId;
    private final String slotId;
    private final List<JsonParamsSource> parsers;
    /**
     * Null until setListener. Callbacks in load and handleAdResponse check it before use, except
     * the child-directed branch.
     */
    private AdLoadListener listener;
    /**
     * Null before the first response. Updated by each success or failure callback and passed to
     * later listeners and events.
     */
    private AdvertisingInfo adInfo;
    private AbstractAdRequest requestFactory;
    /**
     * Static, so every event from this loader is tagged with the rewarded endpoint, whatever the
     * creative type.
     */
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    public FullscreenVideoAdLoader(String mediaId, String slotId,
                                   FullscreenVideoSettings settings,
                                   LogEventDataProvider dataProvider,
                                   LogEventRecorder recorder,
                                   AbstractAdRequest factory,
                                   List<JsonParamsSource> parsers) {
        // Uses the process-wide InitTracker, so the INIT event is recorded once for all loaders.
        this(mediaId, slotId, settings, dataProvider, recorder, factory, parsers, InitTracker.getInstance());
    }

    public FullscreenVideoAdLoader(String mediaId, String slotId,
                                   FullscreenVideoSettings settings,
                                   LogEventDataProvider dataProvider,
                                   LogEventRecorder recorder,
                                   AbstractAdRequest factory,
                                   List<JsonParamsSource> parsers,
                                   InitTracker initTracker) {
        this.mediaId = mediaId;
        this.slotId = slotId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.recorder = recorder;
        this.parsers = parsers;
        this.requestFactory = factory;
        // Turning the tracker off before recording means only the first loader built while it is
        // on emits INIT with the network activation states.
        if (initTracker.isEnabled()) {
            initTracker.setEnabled(false);
            LogEvent event = this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.INIT)
                    .setActivations(settings.getAdNetworkStatus()).build();
            recorder.addEvent(event);
        }
    }

    public void load(LorlevikAdRequestTargeting targeting, Context context) {
        // Ads for child-directed users fail at once with NO_ADS_FOR_CHILD_USERS. No request is
        // sent and no event is logged, and adInfo is whatever an earlier response set.
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            assert listener != null;
            listener.onFailed(mediaId, slotId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS, adInfo);
            return;
        }
        try {
            AdHttpRequest request = this.requestFactory.loadAd(context, new MediaId(this.mediaId, this.slotId), targeting);
            request.setCallback(new AdHttpRequest.AdHttpRequestCallback() {
                @Override
                public void onSuccess(AdResponseData response, AdHttpRequest.AdHttpRequestInfo info) {
                    try {
                        // adInfo must be stored before handleAdResponse, because the events and
                        // listener calls there read it.
                        FullscreenVideoAdLoader.this.adInfo = info.getInfo();
                        FullscreenVideoAdLoader.this.handleAdResponse(response);
                    } catch (Exception e) {
                        // An exception in response handling is logged as a CRASH event and then
                        // rethrown, so it still reaches the caller of the callback.
                        FullscreenVideoAdLoader.this.reportCrash(e);
                        throw e;
                    }
                }

                @Override
                public void onFailure(AdResponseData response, Exception e, AdHttpRequest.AdHttpRequestInfo info) {
                    FullscreenVideoAdLoader.this.adInfo = info.getInfo();
                    LorlevikErrorCode errorCode = HttpErrorMapper.toErrorCode(response, e);
                    FullscreenVideoLogEventBuilder.Event event = FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;
                    // Only a NO_ADS mapping is logged as NO_CONTENT; every other error is logged
                    // as FAILED_REQUEST.
                    if (errorCode == LorlevikErrorCode.NO_ADS) {
                        event = FullscreenVideoLogEventBuilder.Event.NO_CONTENT;
                    }

                    LogEventBuilder builder = FullscreenVideoAdLoader.this.createEventBuilder(event).setErrorCode(errorCode);
                    // The exception is optional here; when present, its text is logged as the ad
                    // network error code.
                    if (e != null) {
                        builder.setAdnwErrorCode(e.toString());
                    }

                    LogEvent logEvent = builder.build();
                    FullscreenVideoAdLoader.this.recorder.addEvent(logEvent);
                    FullscreenVideoAdLoader.this.logDebug(logEvent);
                    if (FullscreenVideoAdLoader.this.listener != null) {
                        FullscreenVideoAdLoader.this.listener.onFailed(FullscreenVideoAdLoader.this.mediaId, FullscreenVideoAdLoader.this.slotId, errorCode, FullscreenVideoAdLoader.this.adInfo);
                    }
                }
            });
            request.execute();
        } catch (Exception e) {
            // Failures while building or starting the request are logged as CRASH and rethrown.
            reportCrash(e);
            throw e;
        }
    }

    private void handleAdResponse(AdResponseData response) {
        // Rewarded and interstitial class names of every network are allowed. A network lacking
        // one of them adds only the other, so null never enters the set.
        Set<String> permittedClassNames = new HashSet<String>();
        AdNetwork[] networks = AdNetwork.values();
        for (AdNetwork network : networks) {
            if (network.getRewardedVideoClassName() != null) {
                permittedClassNames.add(network.getRewardedVideoClassName());
            }
            if (network.getVideoInterstitialClassName() != null) {
                permittedClassNames.add(network.getVideoInterstitialClassName());
            }
        }

        CreativeParser parser = new CreativeParser(this.settings, this.parsers, permittedClassNames);
        // Each rejected entry becomes a CREATIVE_PARSE_ERROR event holding the entry JSON, which
        // is null if the entry was not an object.
        parser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject object, Exception e) {
                LogEvent logEvent = ((FullscreenVideoLogEventBuilder) FullscreenVideoAdLoader.this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION))
                        .setCreativeJson(object).setStackTrace(Log.getStackTraceString(e)).build();
                FullscreenVideoAdLoader.this.recorder.addEvent(logEvent);
                FullscreenVideoAdLoader.this.logDebug(logEvent);
            }
        });

        List<AdCreative> configs;
        LogEvent event;
        try {
            configs = parser.parse(response.getBody());
        } catch (JSONException e) {
            event = ((FullscreenVideoLogEventBuilder) this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION))
                    .setStackTrace(Log.getStackTraceString(e)).build();
            this.recorder.addEvent(event);
            this.logDebug(event);
            if (this.listener != null) {
                this.listener.onFailed(this.mediaId, this.slotId, LorlevikErrorCode.WRONG_CONFIGURATION, this.adInfo);
            }

            return;
        }

        // If every entry was invalid or inactive, the load fails with the same error code but with
        // no stack trace.
        if (configs.size() == 0) {
            event = this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG).setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION).build();
            this.recorder.addEvent(event);
            this.logDebug(event);
            if (this.listener != null) {
                this.listener.onFailed(this.mediaId, this.slotId, LorlevikErrorCode.WRONG_CONFIGURATION, this.adInfo);
            }

            return;
        }

        // The success event records only the first creative, but the listener receives the full
        // ordered list.
        event = this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK).setCreative(configs.get(0)).build();
        this.recorder.addEvent(event);
        this.logDebug(event);
        if (this.listener != null) {
            this.listener.onSucceeded(this.mediaId, this.slotId, configs, this.adInfo);
        }

    }

    private FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event eventType) {
        // Each event takes the adInfo current at the time it is built and the shared
        // LatencyManager.
        return (new FullscreenVideoLogEventBuilder(endpointType, eventType))
                .setMediaId(new MediaId(this.mediaId, this.slotId))
                .setDataProvider(this.dataProvider).setAdInfo(this.adInfo).setLatencyManager(LatencyManager.getInstance());
    }

    private void logDebug(LogEvent event) {
        // Events are always recorded; they are only written to logcat when the settings enable
        // debug mode.
        if (!this.isDebugMode()) return;
        Log.d("[LorlevikSDK]", event.logMessage());
    }

    public boolean isDebugMode() {
        return this.settings.isDebugMode();
    }

    private void reportCrash(Exception e) {
        LogEvent event = this.createEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH).setStackTrace(Log.getStackTraceString(e)).build();
        this.recorder.addEvent(event);
        this.logDebug(event);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public interface AdLoadListener {
        void onFailed(String mediaId, String slotId, LorlevikErrorCode errorCode, AdvertisingInfo adInfo);

        void onSucceeded(String mediaId, String slotId, List<AdCreative> creatives, AdvertisingInfo adInfo);
    }
}
