/*
 * Serializes tasks over an executor. execute queues a wrapper that starts the next queued task
 * when it finishes, so at most one submitted task runs at a time.
 */
package app.concurrent;

import android.os.Looper;

import app.executor.TaskExecutor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs submitted tasks on the given executor one at a time, in submission order.
 */
public final class SerialTaskExecutor implements TaskExecutor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                // Runs even when the command throws, so one failing task does not stall the queue.
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, which lets the next execute start the
        // chain again.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
