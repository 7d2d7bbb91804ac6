package logging;

import android.util.Log;

/**
 * Uncaught-exception handler of the mediation layer's background thread: logs the exception so
 * that a failing task does not take the app down silently.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Mediation";

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The thread still ends once this returns; only its name and the stack trace are recorded.
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
    }
}
