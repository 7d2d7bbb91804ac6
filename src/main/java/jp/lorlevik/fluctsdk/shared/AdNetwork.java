package jp.lorlevik.fluctsdk.shared;

/**
 * The ad networks the SDK mediates. Each names its adapter classes, simple names under
 * jp.lorlevik.mediation (RewardedVideoAdapter loads them by reflection).
 */
public enum AdNetwork {
    AD_COLONY("LorlevikRewardedVideoAdColony", "LorlevikVideoInterstitialAdColony"),
    AMOAD("LorlevikRewardedVideoAmoad", null),
    APP_LOVIN("LorlevikRewardedVideoAppLovin", null),
    FIVE("LorlevikRewardedVideoFive", null),
    LORLEVIK("LorlevikRewardedVideoLorlevik", "LorlevikVideoInterstitialLorlevik"),
    MAIO("LorlevikRewardedVideoMaio", "LorlevikVideoInterstitialMaio"),
    NEND("LorlevikRewardedVideoNend", null),
    PANGLE("LorlevikRewardedVideoPangle", null),
    TAPJOY("LorlevikRewardedVideoTapjoy", "LorlevikVideoInterstitialTapjoy"),
    UNITY_ADS("LorlevikRewardedVideoUnityAds", "LorlevikVideoInterstitialUnityAds");

    private final String rewardedVideoClassName;
    private final String videoInterstitialClassName;

    /**
     * Names are simple class names; the package is added where they are loaded, so renaming an
     * adapter class means changing it here too.
     */
    AdNetwork(String rewardedVideoClassName, String videoInterstitialClassName) {
        this.rewardedVideoClassName = rewardedVideoClassName;
        this.videoInterstitialClassName = videoInterstitialClassName;
    }

    /**
     * Never null: every network has a rewarded-video adapter.
     */
    public String getRewardedVideoClassName() {
        return rewardedVideoClassName;
    }

    /** Null for a network that has no video-interstitial adapter. */
    public String getVideoInterstitialClassName() {
        return videoInterstitialClassName;
    }
}
