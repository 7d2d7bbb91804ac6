/*
 * Holds one shared instance and a fixed sixty-second default timeout.
 */
package app.config;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {}

    public static final int getDefaultTimeoutSeconds() {
        return 60;
    }
}
