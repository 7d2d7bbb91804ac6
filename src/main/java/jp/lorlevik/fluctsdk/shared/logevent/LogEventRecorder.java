package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * Takes the SDK's log events and sends them to their endpoints.
 */
public abstract class LogEventRecorder {
    private static LogEventRecorder instance;

    public abstract void addEvent(LogEvent event);

    /**
     * Lazily creates a single in-memory recorder; the Context of any later call is ignored.
     */
    public static synchronized LogEventRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogEventRecorder_InMemory(context, new LogWriter());
        }
        return instance;
    }
}
