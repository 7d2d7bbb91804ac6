package jp.lorlevik.fluctsdk.shared.fullscreenads;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a rewarded-video unit: test and debug mode, and which ad network adapters (by class
 * name) are switched on. An adapter not named is active.
 */
public class FullscreenVideoSettings {
    private final boolean testMode;
    private final boolean debugMode;
    private final Map<String, Boolean> adNetworkStatus;

    public FullscreenVideoSettings(boolean testMode, boolean debugMode, Map<String, Boolean> adNetworkStatus) {
        this.testMode = testMode;
        this.debugMode = debugMode;
        // Copied, so later changes to the caller's map do not alter these settings; a null map
        // throws NullPointerException.
        this.adNetworkStatus = new HashMap<>(adNetworkStatus);
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isActive(String className) {
        // Only an explicit false switches an adapter off; a missing name or a null value leaves it
        // on.
        return !Boolean.FALSE.equals(adNetworkStatus.get(className));
    }

    public Map<String, Boolean> getAdNetworkStatus() {
        // Returns the internal copy itself; changing it changes isActive(), equals() and
        // hashCode().
        return adNetworkStatus;
    }

    /** Equal settings give equal hashes, so a change of settings can be told from the hash. */
    @Override
    public int hashCode() {
        int result = (testMode ? 1 : 0);
        result = 31 * result + (debugMode ? 1 : 0);
        result = 31 * result + adNetworkStatus.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FullscreenVideoSettings)) {
            return false;
        }
        FullscreenVideoSettings other = (FullscreenVideoSettings) o;
        return testMode == other.testMode && debugMode == other.debugMode
                && adNetworkStatus.equals(other.adNetworkStatus);
    }
}
