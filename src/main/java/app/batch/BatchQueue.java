/*
 * Holds a queue of items whose every read and write runs on one single-thread worker, so the plain
 * ArrayList needs no lock. enqueue appends on the worker and then notifies a listener on a
 * separate pool. takeBatch removes up to maxSize items from the head and hands them to a handler,
 * together with a sink that pushes a list back onto the head.
 */
package app.batch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class BatchQueue {

    interface Listener {
        void accept(Object item);
    }

    interface Sink {
        void accept(List batch);
    }

    interface BatchHandler {
        void accept(List batch, boolean remaining, Sink sink);
    }

    /**
     * Touched only from tasks running on worker; a read or write from any other thread would race
     * with them.
     */
    final List items = new ArrayList<Object>();
    final ExecutorService pool;

    private final ExecutorService worker;
    private final Sink sink;

    BatchQueue() {
        this.worker = Executors.newSingleThreadExecutor();
        this.pool = Executors.newCachedThreadPool();
        this.sink = new Sink() {
            @Override
            public void accept(final List batch) {
                // The re-add runs as a later worker task, so a handler that calls the sink sees
                // the items back in the queue only after it returns.
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (batch.size() > 0) {
                            items.addAll(0, batch);
                        }
                    }
                });
            }
        };
    }

    void enqueue(Object item, Listener listener) {
        worker.execute(new EnqueueTask(this, item, listener));
    }

    void takeBatch(final int maxSize, final BatchHandler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // With 5 items and maxSize 3, the batch is the first 3 and remaining is true; a
                // negative maxSize makes subList throw inside the worker task.
                int count = Math.min(items.size(), maxSize);
                List subList = items.subList(0, count);
                List batch = new ArrayList(subList);
                items.removeAll(batch);
                handler.accept(batch, !items.isEmpty(), sink);
            }
        });
    }
}
