/*
 * Lazily created single InitTracker that holds one enabled flag. The flag starts as true and can
 * be switched with setEnabled.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class InitTracker {

    private boolean enabled = true;

    private static InitTracker instance;

    public static InitTracker getInstance() {
        if (instance == null) {
            instance = new InitTracker();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
