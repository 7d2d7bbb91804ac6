package logging;

import android.util.Log;

/**
 * Writes messages of one LogCategory to the Android log (levels as in LoggerManager).
 */
public final class LogCategoryLogger {
    private static LogCategoryLogger instance;

    public static synchronized LogCategoryLogger getInstance() {
        if (instance == null) {
            instance = new LogCategoryLogger();
        }
        return instance;
    }

    private LogCategoryLogger() {
    }

    public void log(LogCategory.Category category, String message, int level) {
        // Any int is accepted: below 0 logs as debug and above 3 as error, so 2 gives Log.WARN and
        // 9 Log.ERROR.
        int priority = level <= 0 ? Log.DEBUG : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, "Mediation." + category.name(), message);
    }
}
