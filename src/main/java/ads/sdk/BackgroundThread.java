/*
 * Lazily creates one shared background looper thread and hands posted Runnables to a Handler bound
 * to its Looper, so tasks run in posting order on that thread. The outer object is only a
 * synchronized holder; the work runs on the inner LooperThread.
 */
package ads.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import logging.ExceptionHandler;

public final class BackgroundThread extends Thread {

    private static BackgroundThread instance;

    public static synchronized BackgroundThread getInstance() {
        if (instance == null) {
            instance = new BackgroundThread();
        }
        return instance;
    }

    private LooperThread thread;
    private BackgroundThread() {
        thread = new LooperThread(BackgroundThread.class.getSimpleName());
        thread.start();
        // getLooper waits for the started thread's Looper to be ready, so start must come before
        // it.
        thread.handler = new Handler(thread.getLooper());
    }

    public final synchronized void post(Runnable r) {
        if (thread == null) return;
        Handler handler = thread.handler;
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Looper thread whose handler runs the posted tasks.
     */
    final class LooperThread extends HandlerThread {

        Handler handler;

        LooperThread(String name) {
            super(name);
            setUncaughtExceptionHandler(new ExceptionHandler());
        }

    }

}
