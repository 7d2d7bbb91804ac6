package ads.format;

/**
 * The ad formats of the mediation layer.
 */
public class AdFormats {
    /**
     * These constants are numbered by FormatKind separately, not by their ordinals.
     */
    public enum AdFormat {
        REWARDED_VIDEO,
        OFFERWALL,
        INTERSTITIAL,
        BANNER,
        NATIVE_AD
    }
}
