/*
 * Keeps one process-wide record of Unity Ads initialization: a status that starts as
 * NOT_INITIALIZED and the error from a failed attempt.
 */
package jp.lorlevik.mediation;

import com.unity3d.ads.UnityAds;

public class UnityAdsInitializationStatusManager {
    private static UnityAdsInitializationStatusManager instance = new UnityAdsInitializationStatusManager();
    private Status status = Status.NOT_INITIALIZED;
    private UnityAds.UnityAdsInitializationError error;

    static UnityAdsInitializationStatusManager getInstance() {
        return instance;
    }

    String getErrorString() {
        // Yields an empty string until setError stores an error.
        return (error != null) ? error.toString() : "";
    }

    Status getStatus() {
        return status;
    }

    void setError(UnityAds.UnityAdsInitializationError error) {
        this.error = error;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    enum Status {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
        FAILED
    }
}
