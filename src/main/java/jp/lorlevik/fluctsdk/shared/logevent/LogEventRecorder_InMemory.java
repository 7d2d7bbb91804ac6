/*
 * Queues log events for batched delivery. addEvent snapshots each mutable event as an immutable
 * copy on a background thread and adds it to a BatchScheduler. That scheduler is created with a
 * wait interval of 20,000 and a batch size of 10. The scheduler hands lists of events to the
 * callback filter, which sends them through a fresh LogEventSender and returns the events of every
 * request that was not accepted. The IDependencies seam lets a caller supply its own scheduler,
 * sender and endpoint formatter.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.net.Uri;

import app.batch.BatchScheduler;

import java.net.URL;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.lorlevik.fluctsdk.internal.obfuscated.AdResponseData;
import jp.lorlevik.fluctsdk.internal.obfuscated.LogEventDispatcher.SendResult;
import jp.lorlevik.fluctsdk.internal.obfuscated.LogEventSender;
import jp.lorlevik.fluctsdk.shared.LogWriter;


/**
 * InMemory で LogEvent を伝送する Logger
 * サーバに送信する際にバッチ化される
 * 送信データはすべてメモリに保存される
 */
class LogEventRecorder_InMemory extends LogEventRecorder {
    private static final String TAG = "LogEventRecorder_InMemory";
    private final BatchScheduler logger;
    private final Context applicationContext;
    private final LogWriter logcat;
    private final IDependencies deps;

    /**
     * Field initializers run before the constructor body, so callback is already set when the
     * constructor passes it to newLogger.
     */
    final BatchScheduler.Filter callback = new BatchScheduler.Filter() {
        @Override
        public List debounced(final List events) {
            return tryRequest(events);
        }
    };

    /**
     * Each SendResult pairs a response (first) with the events it carried (second). Accepted
     * responses are only logged. The events of every other pair are collected and returned, so an
     * empty list means no request failed.
     */
    private List<ImmutableLogEvent> tryRequest(List<ImmutableLogEvent> events) {
        final List<ImmutableLogEvent> restriedImmutables = new LinkedList<ImmutableLogEvent>();
        for (SendResult logEvent : this.deps.newLogEventSender(applicationContext, logcat).buildSendRequests(events)) {

            if (LogEventSender.isAcceptable((AdResponseData) logEvent.first)) {
                // 送信成功
                final String endpoint = this.deps.retrieveEndpoint(((AdResponseData) logEvent.first).getRequest().getUrl());
                // The message holds the number of events sent and the request URL with its query
                // removed.
                logcat.debug(TAG, LogEventSender.successMessage(((List) logEvent.second).size(), endpoint));
                continue;
            }

            logcat.warn(TAG, "failed to send LogEvents");
            restriedImmutables.addAll((Collection) logEvent.second);
        }
        return restriedImmutables;
    }

    /**
     * A cached pool reuses an idle thread or starts a new one for each task. Copying and queuing
     * run off the caller's thread, and their order across concurrent calls is not fixed.
     */
    private final ExecutorService warmer = Executors.newCachedThreadPool();

    @Override
    public void addEvent(final LogEvent mutable) {
        this.warmer.execute(new Runnable() {
            @Override
            public void run() {
                // The copy is taken inside the task, so changes to the mutable event made after
                // addEvent returns but before the task runs end up in the copy.
                final ImmutableLogEvent event = mutable.copyAsImmutable();
                logger.add(event);
                logcat.debug(TAG, LogEventSender.insertedMessage(event));
            }
        });
    }

    LogEventRecorder_InMemory(final Context context, final LogWriter logcat) {
        this(context, logcat, new IDependencies() {
            @Override
            public BatchScheduler newLogger(final long waitInterval,
                                            final BatchScheduler.Filter callback,
                                            final int batchSize) {
                return new BatchScheduler(waitInterval, callback, batchSize);
            }

            @Override
            public String retrieveEndpoint(final URL url) {
                // Only the query is cleared; path and fragment stay. Example: a URL ending in
                // /log?id=1 becomes one ending in /log.
                return Uri.parse(url.toString()).buildUpon().clearQuery().build().toString();
            }

            @Override
            public LogEventSender<ImmutableLogEvent> newLogEventSender(Context context, LogWriter logcat) {
                return new LogEventSender<ImmutableLogEvent>(context, logcat);
            }
        });
    }

    interface IDependencies {
        BatchScheduler newLogger(final long waitInterval,
                                 final BatchScheduler.Filter callback,
                                 final int batchSize);
        String retrieveEndpoint(final URL url);
        LogEventSender<ImmutableLogEvent> newLogEventSender(final Context context, final LogWriter logcat);
    }

    LogEventRecorder_InMemory(final Context context,
                              final LogWriter logcat,
                              final IDependencies deps) {
        // Keeps the application context rather than the given one, so the recorder holds no
        // reference to an Activity.
        this.applicationContext = context.getApplicationContext();
        this.logcat = logcat;
        // 20,000 goes in as the wait interval and 10 as the batch size. Their units and flush
        // rules belong to BatchScheduler.
        this.logger = deps.newLogger(20_000L, callback, 10);
        this.deps = deps;
    }
}
