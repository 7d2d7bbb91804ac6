/*
 * Lazily created singleton that holds the application context. The setter stores
 * context.getApplicationContext(), so an Activity passed in is not kept itself. The getter returns
 * null until a context has been set.
 */
package sdk;

import android.content.Context;

/**
 * Holds the application context for the mediation layer (set by ads.AdsSetup).
 */
public final class ContextProvider {
    private static ContextProvider instance;
    private Context applicationContext;

    /**
     * Synchronized, so that concurrent first calls create only one instance.
     */
    public static synchronized ContextProvider getInstance() {
        if (instance == null) {
            instance = new ContextProvider();
        }
        return instance;
    }

    private ContextProvider() {
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context.getApplicationContext();
    }
}
