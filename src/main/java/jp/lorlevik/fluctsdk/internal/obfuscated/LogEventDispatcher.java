package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.List;

/**
 * Results of sending log events.
 */
public class LogEventDispatcher {
    /**
     * One request's result: the response (first; null on an I/O error) and the events it carried
     * (second).
     */
    public static class SendResult {
        public final AdResponseData first;
        /**
         * The element type is left open; the list holds whatever events the request carried.
         */
        public final List<?> second;

        public SendResult(AdResponseData first, List<?> second) {
            this.first = first;
            this.second = second;
        }
    }
}
