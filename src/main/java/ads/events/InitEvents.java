/*
 * Reports init start and end; both events carry mediation codes only, so provider-source trackers
 * drop them.
 */
package ads.events;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件类型：init
 */
public final class InitEvents extends BaseEventReporter {

    public InitEvents(AdEventTracker2 tracker) {
        super(tracker);
    }

    public final void reportInitEnded(long durationMs) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        reportWithParams(EventType.INIT_ENDED, params);
    }

    public final void reportInitStarted(String adapterVersion, String sdkVersion) {
        Map params = new HashMap();
        // Joins both versions with a bar, e.g. 4.1 and 7.2 give 4.1|7.2; a null version appears as
        // the text null.
        params.put("ext1", adapterVersion + "|" + sdkVersion);
        reportWithParams(EventType.INIT_STARTED, params);
    }
}
