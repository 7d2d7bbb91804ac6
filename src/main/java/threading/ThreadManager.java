package threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Threads of the mediation layer: the init thread and the UI thread.
 */
public enum ThreadManager {
    /**
     * The same Handler serves every caller; the lock keeps two first callers from starting two
     * init threads.
     */
    INSTANCE;

    private Handler initHandler;
    private volatile boolean separateThreads;

    public synchronized Handler getInitHandler() {
        // Created on first use and never quit, so the thread lives as long as the process.
        if (initHandler == null) {
            HandlerThread thread = new HandlerThread("MediationInit");
            thread.start();
            initHandler = new Handler(thread.getLooper());
        }
        return initHandler;
    }

    public void postOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The server's threading switch: whether work may leave the init thread. */
    public void applyThreadingSetting(boolean enabled) {
        separateThreads = enabled;
    }
}
