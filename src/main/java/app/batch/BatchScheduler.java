/*
 * Batches added items and flushes them after a delay. add queues an item, and the queue's listener
 * starts the throttler. After the throttler's delay, its callback takes up to batchSize items and
 * runs them through the filter, then passes the filtered list to the sink, which puts it back at
 * the head of the queue. The throttler is started again while the filtered list is non-empty or
 * items remain.
 */
package app.batch;

import java.util.List;

public class BatchScheduler {

    private final BatchQueue queue;
    private final Throttler throttler;
    private final Filter filter;
    private final int batchSize;

    private final BatchQueue.Listener listener = new BatchQueue.Listener() {
        @Override
        public void accept(Object item) {
            triggerThrottle();
        }
    };

    public interface Filter {
        List debounced(List batch);
    }

    public BatchScheduler(long flushPeriodMillis, Filter filter, int flushBatchSize) {
        this.queue = new BatchQueue();
        // throttleCallback is declared further down, but as a field initializer it is already set
        // before this constructor body runs.
        this.throttler = new Throttler(flushPeriodMillis, throttleCallback);
        this.filter = filter;
        this.batchSize = flushBatchSize;
    }

    private void flushBatch(Exception e) {
        queue.takeBatch(batchSize, new BatchQueue.BatchHandler() {
            @Override
            public void accept(List items, boolean remaining, BatchQueue.Sink sink) {
                List<Object> debounced = filter.debounced(items);
                sink.accept(debounced);

                if (debounced.size() > 0 || remaining) {
                    throttler.start();
                }
            }
        });
    }

    private void triggerThrottle() {
        throttler.start();
    }

    private final Throttler.Callback throttleCallback = new Throttler.Callback() {
        @Override
        public void onFinished(InterruptedException e) {
            flushBatch(e);
        }
    };

    public void add(Object item) {
        queue.enqueue(item, listener);
    }
}
