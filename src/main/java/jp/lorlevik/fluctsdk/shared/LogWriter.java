/*
 * Filters messages and writes them to logcat. Each LogLevel carries its android.util.Log priority,
 * and log prints only when that priority reaches the writer's minimum, which is DEBUG by default.
 * The helper methods only pick a level, and the Throwable form of warn turns the stack trace into
 * text first.
 */
package jp.lorlevik.fluctsdk.shared;

import android.util.Log;
import android.webkit.ConsoleMessage;

/**
 * Writes the SDK's public log to logcat, at or above the level it was created with.
 */
public class LogWriter {
    public enum LogLevel {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }

        public static LogLevel convertFromConsoleMessage(ConsoleMessage.MessageLevel level) {
            // WebView console levels map one to one except TIP, which becomes VERBOSE; LOG and any
            // other level fall through to INFO.
            switch (level) {
                case TIP:
                    return VERBOSE;
                case DEBUG:
                    return DEBUG;
                case WARNING:
                    return WARN;
                case ERROR:
                    return ERROR;
                default:
                    return INFO;
            }
        }
    }

    private final LogLevel minLevel;

    public LogWriter() {
        this(LogLevel.DEBUG);
    }

    public LogWriter(LogLevel minLevel) {
        this.minLevel = minLevel;
    }

    public void log(LogLevel level, String tag, String message) {
        // With the default DEBUG minimum, verbose calls print nothing.
        if (level.priority >= minLevel.priority) {
            Log.println(level.priority, tag, message);
        }
    }

    public void verbose(String tag, String message) {
        log(LogLevel.VERBOSE, tag, message);
    }

    public void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message);
    }

    public void warn(String tag, String message) {
        log(LogLevel.WARN, tag, message);
    }

    public void warn(String tag, Throwable t) {
        log(LogLevel.WARN, tag, Log.getStackTraceString(t));
    }
}
