package logging;

/**
 * Log tags of the mediation layer (LoggerManager writes under "Mediation.<tag>").
 */
public final class Logger {
    /**
     * Renaming a constant changes its log tag, e.g. Mediation.API.
     */
    public enum Tag { API, EVENT, INTERNAL }

    private Logger() {
    }
}
