/*
 * Writes the device's OS release, model and default-locale language into SessionData when its
 * LoadTask runs, then marks itself loaded.
 */
package ads.format;

import android.os.Build;

import java.util.Locale;

import analytics.SessionData;

/**
 * Loads the device facts the mediation events carry (SessionData), off the init thread, when the
 * init starts.
 */
public final class BackgroundLoader {
    private static BackgroundLoader instance;
    /**
     * Volatile so that a thread other than the one running load sees the flag once set; load sets
     * it only after all three puts.
     */
    private volatile boolean loaded;

    /**
     * Synchronized so that two threads asking at once cannot each create their own loader.
     */
    public static synchronized BackgroundLoader getInstance() {
        if (instance == null) {
            instance = new BackgroundLoader();
        }
        return instance;
    }

    private BackgroundLoader() {
    }

    void load() {
        SessionData.put("osv", Build.VERSION.RELEASE);
        SessionData.put("dmo", Build.MODEL);
        SessionData.put("lang", Locale.getDefault().getLanguage());
        loaded = true;
    }

    public static final class LoadTask implements Runnable {
        private final BackgroundLoader loader;

        public LoadTask(BackgroundLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.load();
        }
    }
}
