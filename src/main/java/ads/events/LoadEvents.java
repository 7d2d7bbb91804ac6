/*
 * Reports load, reload, no-fill, skip and availability events, each building a params map with
 * duration, error code or flags before forwarding it to the tracker. The tracker's format decides
 * which events actually go out: reload and skip-reload exist only in the banner table,
 * availability changes and LOAD_AD_FAILED only in the rewarded table, and no-fill has provider
 * codes only.
 */
package ads.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件类型：load
 */
public final class LoadEvents extends BaseEventReporter {

    public LoadEvents(AdEventTracker2 tracker) {
        super(tracker);
    }

    public final void reportReloadAd() {
        HashMap params = new HashMap();
        // trackAt treats the empty map the same as null params.
        reportWithParams(EventType.RELOAD_AD, params);
    }

    public final void reportLoadFailed(long durationMs, int errorCode) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        reportWithParams(EventType.LOAD_AD_FAILED, params);
    }

    public final void reportLoadFailedWithReason(long durationMs, int errorCode, String errorMessage) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        // reason is left out for a null or empty message.
        if (!TextUtils.isEmpty(errorMessage)) {
            params.put("reason", errorMessage);
        }
        reportWithParams(EventType.LOAD_AD_FAILED_WITH_REASON, params);
    }

    public final void reportLoadAd(boolean isPublisherLoad) {
        boolean isPublisher = isPublisherLoad;
        Map params = new HashMap();
        // publisherLoad is sent only when true, so its absence from an event means a non-publisher
        // load.
        if (isPublisher) {
            params.put("publisherLoad", Boolean.valueOf(isPublisher));
        }
        reportWithParams(EventType.LOAD_AD, params);
    }

    public final void reportAvailabilityChanged(boolean available, long durationMs, boolean loadedAdsExpired) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        // Expired loaded ads add a fixed errorCode 1057 and a fixed reason next to the duration.
        if (loadedAdsExpired) {
            params.put("errorCode", Integer.valueOf(1057));
            params.put("reason", "loaded ads are expired");
        }
        // On a rewarded MEDIATION tracker, true sends 1111 and false sends 1112; a provider-source
        // tracker sends 1207 or 1208.
        reportWithParams(available ? EventType.AD_AVAILABILITY_CHANGED_TRUE : EventType.AD_AVAILABILITY_CHANGED_FALSE, params);
    }

    public final void reportSkipReloadAd(int errorCode) {
        Map params = new HashMap();
        params.put("errorCode", Integer.valueOf(errorCode));
        reportWithParams(EventType.SKIP_RELOAD_AD, params);
    }

    public final void reportLoadNoFill(long durationMs, int errorCode) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        reportWithParams(EventType.LOAD_AD_NO_FILL, params);
    }

    public final void reportReloadFailedWithReason(long durationMs, int errorCode, String errorMessage) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        if (!TextUtils.isEmpty(errorMessage)) {
            params.put("reason", errorMessage);
        }
        reportWithParams(EventType.RELOAD_AD_FAILED_WITH_REASON, params);
    }

    public final void reportReloadNoFill(long durationMs, int errorCode) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        reportWithParams(EventType.RELOAD_AD_NO_FILL, params);
    }
}
