/*
 * Coalesces start calls into one delayed callback. Each start submits a task, but only a task that
 * wins tryLock sleeps for delayMillis and then calls the callback; tasks that find the lock held
 * do nothing.
 */
package app.batch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Utility class to schedule throttled callback invocations.
 */
class Throttler {
    private final ExecutorService executor;
    private final ReentrantLock lock;
    private final Callback callback;
    private final long delayMillis;

    interface Callback {
        void onFinished(InterruptedException e);
    }

    Throttler(
            long delayMillis,
            Callback callback
    ) {
        this.executor = Executors.newCachedThreadPool();
        this.lock = new ReentrantLock(true);
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (lock.tryLock()) {
                    InterruptedException err = null;

                    try {
                        // A negative delayMillis makes sleep throw IllegalArgumentException, which
                        // is not caught here, so the lock is still released but the callback is
                        // skipped.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        err = e;
                    } finally {
                        // The lock is released before the callback, so a start issued from inside
                        // the callback can schedule the next delay.
                        lock.unlock();
                    }

                    callback.onFinished(err);
                }
            }
        });
    }
}
