package jp.lorlevik.fluctsdk.shared;

/**
 * Load state an ad network adapter reports through loadStatus().
 */
public enum AdnetworkStatus {
    LOADING,
    LOADED,
    /**
     * The adapter cannot show an ad, as distinct from one still loading.
     */
    NOT_DISPLAYABLE
}
