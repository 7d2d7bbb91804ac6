package reporting;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the mediation init reports with its server request (app key, user id).
 */
public final class ReportData {
    private static ReportData instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized ReportData getInstance() {
        if (instance == null) {
            instance = new ReportData();
        }
        return instance;
    }

    private ReportData() {
    }

    /**
     * Both accessors lock on the instance, so put and get agree across threads; get gives null for
     * an unset key.
     */
    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }
}
