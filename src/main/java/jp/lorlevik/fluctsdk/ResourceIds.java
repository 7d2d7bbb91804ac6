package jp.lorlevik.fluctsdk;

import com.valronex.absurvey.R;

/**
 * The SDK's resources in the app's R: the MRAID bridge script and the Open Measurement script.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Mirrors R.raw so SDK code reaches these ids without naming the app's R class.
     */
    public static final class raw {
        public static final int fluctsdk_mraid = R.raw.fluctsdk_mraid;
        public static final int fluctsdk_omsdk_v1_1_3_19 = R.raw.fluctsdk_omsdk_v1_1_3_19;

        private raw() {
        }
    }
}
