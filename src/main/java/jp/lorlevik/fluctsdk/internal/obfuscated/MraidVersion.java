package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * Lists the supported MRAID versions and joins their ApiFramework values into one string, which
 * DlvParamsFactory puts into AdSettings.
 */
public enum MraidVersion {
    MRAID2(ApiFramework.MRAID2),
    MRAID3(ApiFramework.MRAID3);

    private final ApiFramework value;

    MraidVersion(ApiFramework value) {
        this.value = value;
    }

    public static String getAllValues() {
        // Names MRAID2 and MRAID3 explicitly, so a newly added constant is left out until it is
        // added here too.
        return ApiFramework.join(MRAID2.value, MRAID3.value);
    }
}
