package app.scheduler;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher over an executor, for work launched from coroutines.
 */
public final class Scheduler {
    /**
     * Final, so a scheduler keeps the same dispatcher for its whole life.
     */
    public final CoroutineDispatcher dispatcher;

    public Scheduler(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
