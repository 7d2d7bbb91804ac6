/*
 * Turns an Executor into a coroutine dispatcher with ExecutorsKt.from and wraps it in a Scheduler.
 */
package app.scheduler;

import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

public final class SchedulerFactory {
    private SchedulerFactory() {
    }

    public static Scheduler create(Executor executor) {
        return new Scheduler(ExecutorsKt.from(executor));
    }
}
