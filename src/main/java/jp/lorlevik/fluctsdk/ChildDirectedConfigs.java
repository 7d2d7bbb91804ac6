package jp.lorlevik.fluctsdk;

/**
 * Child-directed treatment of a request: COPPA (child-directed) and GDPR (under the age of
 * consent). A null flag means not specified.
 */
public class ChildDirectedConfigs {
    private final Boolean childDirected;
    private final Boolean underAgeOfConsent;

    public ChildDirectedConfigs(Boolean childDirected, Boolean underAgeOfConsent) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
    }

    /** True when either COPPA or GDPR marks the user as a child. */
    public static boolean isChildForCOPPAOrGDPR(ChildDirectedConfigs configs) {
        // A null configs object or a null flag counts as not a child; only an explicit TRUE does.
        return configs != null
                && (Boolean.TRUE.equals(configs.childDirected) || Boolean.TRUE.equals(configs.underAgeOfConsent));
    }
}
