package app.executor;

import app.scheduler.Scheduler;

import java.util.concurrent.Executor;

/**
 * Groups the main-thread executor, the background executor and a scheduler built on it.
 */
public interface TaskExecutors {

    /**
     * Equivalent to getBackgroundExecutor().execute(task)
     */
    default void execute(Runnable task) {
        // Tasks submitted here go to the background executor, never to the main thread.
        getBackgroundExecutor().execute(task);
    }

    /**
     * Provides an Executor that posts to the main thread.
     */
    Executor getMainExecutor();

    /**
     * Provides a Scheduler that schedules on the background executor.
     */
    Scheduler getDispatcher();

    /**
     * Provides the background TaskExecutor.
     */
    TaskExecutor getBackgroundExecutor();
}
