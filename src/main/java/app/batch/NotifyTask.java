/*
 * Passes the enqueued item to its task's listener, on the pool.
 */
package app.batch;

class NotifyTask implements Runnable {
    final EnqueueTask task;

    NotifyTask(EnqueueTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.accept(task.item);
    }
}
