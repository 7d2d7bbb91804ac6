package sdk;

/**
 * Told when the device's connectivity changes (NetworkStateReceiver).
 */
public interface NetworkStateListener {
    /**
     * available is what MediationUtils.isNetworkConnected reported when the broadcast arrived.
     */
    void onNetworkStateChanged(boolean available);
}
