package jp.lorlevik.fluctsdk.shared.logevent;

import org.json.JSONObject;

/**
 * Builds the log events of rewarded video. So far only the creative info its callers attach.
 */
public class FullscreenVideoLogEventBuilder {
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
}
