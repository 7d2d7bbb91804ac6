package jp.lorlevik.fluctsdk.shared.omsdk;

import com.iab.omid.library.fluctjp.adsession.AdSessionContext;

import java.util.List;

/**
 * The SDK's Open Measurement types: the init callback and a native (VAST) ad session.
 */
public final class LorlevikOpenMeasurement {
    /**
     * Holds nested types only and is never instantiated.
     */
    private LorlevikOpenMeasurement() {
    }

    public interface Callback {
        /** null on success, else why OMID could not be started. */
        void onInitializeResult(Exception error);
    }

    /** A session context for one ad, with the not-executed tracking URLs of its verifications. */
    public static final class NativeAdSession {
        private final AdSessionContext context;
        private final List<String> notExecutedTrackingUrls;

        /**
         * Keeps the given list without copying it, so later changes by the caller show through
         * getNotExecutedTrackingUrls.
         */
        public NativeAdSession(AdSessionContext context, List<String> notExecutedTrackingUrls) {
            this.context = context;
            this.notExecutedTrackingUrls = notExecutedTrackingUrls;
        }

        public AdSessionContext getContext() {
            return context;
        }

        public List<String> getNotExecutedTrackingUrls() {
            return notExecutedTrackingUrls;
        }
    }
}
