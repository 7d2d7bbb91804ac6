package app.executor;

import app.concurrent.SerialTaskExecutor;

import app.scheduler.Scheduler;
import app.scheduler.SchedulerFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultTaskExecutors implements TaskExecutors {

    /**
     * Bound to the main looper, so every posted command runs on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    private final SerialTaskExecutor backgroundExecutor;
    private final Scheduler dispatcher;

    /**
     * Construct given a certain background executor.
     * The background executor is used to create the dispatching Scheduler.
     */
    public DefaultTaskExecutors(Executor worker) {
        // Wraps the given worker in a SerialTaskExecutor; the dispatcher below is built on this
        // wrapper, not on the raw worker.
        backgroundExecutor = new SerialTaskExecutor(worker);
        dispatcher = SchedulerFactory.create(backgroundExecutor);
    }

    /**
     * Provides an Executor that posts to the main thread.
     */
    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * Provides a Scheduler that schedules on the background executor.
     */
    @Override
    public Scheduler getDispatcher() {
        return dispatcher;
    }

    /**
     * Provides a SerialTaskExecutor wrapping the given worker Executor.
     */
    @Override
    public SerialTaskExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
