package jp.lorlevik.fluctsdk.shared.logevent;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's AsyncTask: doInBackground runs on a worker thread of the task's feature, and
 * onPreExecute / onPostExecute / onCancelled on the main thread.
 */
public abstract class LorlevikAsyncTask<Params, Progress, Result> {
    /** What a task is for; each feature has its own worker, so one cannot starve another. */
    public enum Feature {
        GOOGLE_AD_ID,
        AD_SERVER_REQUEST,
        XML_PARSE_URL;

        /**
         * One unbounded cached pool per feature: a task takes an idle thread or gets a new one, so
         * tasks never queue behind each other.
         */
        private final ExecutorService executor = Executors.newCachedThreadPool();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Feature feature;
    private volatile boolean cancelled;

    protected LorlevikAsyncTask(Feature feature) {
        this.feature = feature;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** The result then goes to onCancelled instead of onPostExecute. */
    public final void cancel(boolean mayInterruptIfRunning) {
        // Only sets the flag. A running doInBackground is not interrupted, whatever
        // mayInterruptIfRunning says.
        cancelled = true;
    }

    /** Call from the main thread. */
    @SafeVarargs
    public final void execute(final Params... params) {
        // Runs on the calling thread before the task is queued, which is why execute must be
        // called from the main thread.
        onPreExecute();
        feature.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread after doInBackground has finished, so a cancel
                        // that comes before this point still sends the result to onCancelled.
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }
}
