/*
 * Sends tracking pings as HTTP GETs off the caller's thread. sendTrackingEvents expands each URL's
 * macros and passes it to sendTrackingEvent, which drops null or empty URLs and queues a task.
 * That task requests the URL, logs the response code and disconnects, and it logs an IOException
 * instead of throwing it.
 */
package jp.lorlevik.fluctsdk.shared.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;

/**
 * Pings tracking URLs (impressions and the like) with a GET, off the main thread. The response
 * is not read.
 */
public class AdEventTracker {
    private static final String TAG = "AdEventTracker";
    /**
     * The executor is static and single-threaded, so pings from all instances run one at a time in
     * queue order. A slow ping, up to 10 s to connect plus 10 s to read, holds up every ping
     * behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void sendTrackingEvent(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    LorlevikInternalLog.d(TAG, "tracking %s: %d", url, conn.getResponseCode());
                } catch (IOException e) {
                    LorlevikInternalLog.w(TAG, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** Pings each URL with its [KEY] macros expanded from the given values. */
    public void sendTrackingEvents(final java.util.List<String> urls, final jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue macros) {
        for (String url : urls) {
            sendTrackingEvent(jp.lorlevik.fluctsdk.internal.obfuscated.MacroExpander.expandMacros(url, macros));
        }
    }
}
