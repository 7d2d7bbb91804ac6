package ads.sdk;

/**
 * The ad format an event code belongs to, told from its code range (see EventQueue.typeOf).
 */
enum FormatKind {
    /**
     * typeOf returns these values; 0 is for codes in no known range.
     */
    UNKNOWN(0),
    REWARDED_VIDEO(1),
    INTERSTITIAL(2),
    OFFERWALL(3),
    BANNER(4),
    NATIVE_AD(5);

    final int value;

    FormatKind(int value) {
        this.value = value;
    }
}
