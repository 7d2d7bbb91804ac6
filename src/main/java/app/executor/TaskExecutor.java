/*
 * Extends Executor with a single isMainThread query whose behaviour implementations define.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
    boolean isMainThread();
}
