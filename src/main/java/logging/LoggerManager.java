package logging;

import android.util.Log;

/**
 * Writes the mediation layer's messages to the Android log. Levels: 0 debug, 1 info, 2 warning,
 * 3 error.
 */
public final class LoggerManager {
    private static LoggerManager instance;

    public static synchronized LoggerManager getInstance() {
        if (instance == null) {
            instance = new LoggerManager();
        }
        return instance;
    }

    private LoggerManager() {
    }

    public void log(Logger.Tag tag, String message, int level) {
        // Out-of-range levels are clamped: -1 logs as debug, 7 as error.
        int priority = level <= 0 ? Log.DEBUG : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        // The tag is "Mediation." plus the enum name, e.g. Mediation.EVENT.
        Log.println(priority, "Mediation." + tag.name(), message);
    }
}
