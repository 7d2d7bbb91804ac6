/*
 * Worker-thread task that appends one item to the queue, then hands notification to the queue's
 * pool so the listener runs off the worker.
 */
package app.batch;

class EnqueueTask implements Runnable {
    final BatchQueue queue;
    final Object item;
    final BatchQueue.Listener listener;

    EnqueueTask(BatchQueue queue, Object item, BatchQueue.Listener listener) {
        this.queue = queue;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        queue.items.add(item);
        queue.pool.execute(new NotifyTask(this));
    }
}
