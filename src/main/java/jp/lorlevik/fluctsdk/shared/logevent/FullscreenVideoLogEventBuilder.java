/*
 * Assembles the JSON of a rewarded-video log event on top of LogEventBuilder. The constructor
 * fixes the endpoint and writes the event name. Each setter puts its fields through putField,
 * which drops null values, and returns this builder so that calls chain. Several setters skip a
 * null argument entirely, while setMediaId and setLatencyManager call methods on theirs. The error
 * setters are overridden only to narrow the return type; the inherited build adds the timestamp
 * and yields the LogEvent.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import java.util.Map;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.obfuscated.AdCreative;
import jp.lorlevik.fluctsdk.internal.obfuscated.RewardedVideoAdapter;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import org.json.JSONObject;

/**
 * Builds the log events of rewarded video: the event name, the placement, the device and app,
 * the creative and adapter concerned, and errors. Setters return this builder so that calls chain.
 */
public class FullscreenVideoLogEventBuilder extends LogEventBuilder {
    /** Where the events of a kind of ad are posted. */
    public enum EndpointType {
        /**
         * This is the only endpoint type, so getEndpoint returns this URL for every event the
         * builder makes.
         */
        REWARDED("https://sh.adingo.jp/sdk/log/rv/");

        private final String url;

        EndpointType(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum Event {
        /**
         * Each constant is written to the event field by name(), so renaming a constant changes
         * the value that is sent.
         */
        INIT, REQUEST_LORLEVIK, REQUEST_ADNW, READY, START, CLICK, CLOSE, COMPLETE,
        FAILED_READY, FAILED_PLAY, NOFILL, NO_CONTENT, FAILED_REQUEST, FAILED_MAKE_AD_CONFIG,
        FAILED_MAKE_ADAPTERS, CREATIVE_PARSE_ERROR, CRASH, REQUEST_LINE_ITEM,
        REQUEST_MATCH_LINE_ITEM, REQUEST_NOT_MATCH_LINE_ITEM
    }

    /** Extra information about a creative, put in the event as JSON. */
    public abstract static class ExtraCreativeInfo {
        public abstract JSONObject toJsonObject();
    }

    /** No extra information: an empty object. */
    public static class ExtraCreativeInfoEmpty extends ExtraCreativeInfo {
        @Override
        public JSONObject toJsonObject() {
            return new JSONObject();
        }
    }

    private final EndpointType endpointType;

    public FullscreenVideoLogEventBuilder(EndpointType endpointType, Event event) {
        this.endpointType = endpointType;
        // The event name is set first, so it is present even if no other setter is called.
        putField("event", event.name());
    }

    @Override
    protected String getEndpoint() {
        return endpointType.getUrl();
    }

    public FullscreenVideoLogEventBuilder setMediaId(MediaId mediaId) {
        putField("group_id", mediaId.getGroupId());
        putField("unit_id", mediaId.getUnitId());
        return this;
    }

    public FullscreenVideoLogEventBuilder setDataProvider(LogEventDataProvider dataProvider) {
        if (dataProvider != null) {
            putField("bundle", dataProvider.getBundle());
            putField("app_version", dataProvider.getAppVersion());
            putField("os_version", dataProvider.getOsVersion());
            putField("model", dataProvider.getModel());
            putField("sdk_version", dataProvider.getSdkVersion());
        }
        return this;
    }

    public FullscreenVideoLogEventBuilder setAdInfo(AdvertisingInfo adInfo) {
        if (adInfo != null) {
            putField("ifa", adInfo.getAdvertisingId());
            // lmt is stored as a JSON boolean, not as a string.
            putField("lmt", adInfo.isLmt());
        }
        return this;
    }

    public FullscreenVideoLogEventBuilder setLatencyManager(LatencyManager latencyManager) {
        // The value is the elapsed milliseconds of the given manager; for getInstance() that
        // counts from class load, not from the start of this event.
        putField("latency", latencyManager.getElapsedMillis());
        return this;
    }

    public FullscreenVideoLogEventBuilder setUserTargetingInfo(LorlevikAdRequestTargeting targeting) {
        if (targeting != null) {
            putField("yob", targeting.getYOB());
            // A null gender leaves the gender field out, because putField drops null; yob is
            // passed on as returned.
            putField("gender", targeting.getGender() != null ? targeting.getGender().getVal() : null);
        }
        return this;
    }

    /** Which adapters are switched on, by class name. */
    public FullscreenVideoLogEventBuilder setActivations(Map<String, Boolean> activations) {
        // The map becomes a nested JSON object keyed by adapter class name, e.g.
        // LorlevikRewardedVideoMaio mapped to false gives {"LorlevikRewardedVideoMaio":false}.
        putField("activations", new JSONObject(activations));
        return this;
    }

    public FullscreenVideoLogEventBuilder setCreative(AdCreative creative) {
        if (creative != null) {
            putField("class_name", creative.getClassName());
            putField("priority", creative.getPriority());
            putField("load_order", creative.getLoadOrder());
        }
        return this;
    }

    public FullscreenVideoLogEventBuilder setAdapter(RewardedVideoAdapter adapter) {
        if (adapter != null) {
            putField("adnw_name", adapter.getName());
            putField("adnw_sdk_version", adapter.getSdkVersion());
        }
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setErrorCode(LorlevikErrorCode errorCode) {
        // The override only narrows the return type; the field logic stays in LogEventBuilder.
        super.setErrorCode(errorCode);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setErrorCode(int errorCode) {
        super.setErrorCode(errorCode);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setAdnwErrorCode(String adnwErrorCode) {
        super.setAdnwErrorCode(adnwErrorCode);
        return this;
    }

    @Override
    public FullscreenVideoLogEventBuilder setStackTrace(String stackTrace) {
        super.setStackTrace(stackTrace);
        return this;
    }

    public FullscreenVideoLogEventBuilder setExtraCreativeInfo(ExtraCreativeInfo info) {
        if (info != null) {
            // The info is nested as an object, so ExtraCreativeInfoEmpty still adds an empty
            // extra_creative_info field.
            putField("extra_creative_info", info.toJsonObject());
        }
        return this;
    }

    /** The creative JSON that could not be parsed. */
    public FullscreenVideoLogEventBuilder setCreativeJson(JSONObject creativeJson) {
        // A null JSON is dropped by putField, leaving the field out.
        putField("creative_json", creativeJson);
        return this;
    }

    public FullscreenVideoLogEventBuilder setResponseTime(long millis) {
        // Unlike latency, this value is supplied by the caller, in milliseconds.
        putField("response_time", millis);
        return this;
    }

    public FullscreenVideoLogEventBuilder setExtraInfo(String extraInfo) {
        putField("extra_info", extraInfo);
        return this;
    }
}
