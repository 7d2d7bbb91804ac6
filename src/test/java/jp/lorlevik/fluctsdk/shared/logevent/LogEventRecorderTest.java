/*
 * Sends log events through LogEventRecorder_InMemory to a local HTTP server and checks the batch
 * that arrives. The recorder gets real dependencies, except that its BatchScheduler flushes every
 * 200 ms. Three events are added, one POST body is expected within 10 s, and it must be a JSON
 * array of all three. No second body may come within the next second, so the three are sent only
 * once.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.batch.BatchScheduler;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import jp.lorlevik.fluctsdk.internal.obfuscated.LogEventSender;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogEventRecorderTest {

    @Test
    public void eventsAreBatchedAndPostedAsJson() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, read back below for the endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 sends 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Each event carries this URL as its endpoint.
            String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
            // The real dependencies, with a 200 ms flush period in place of 20 s.
            LogEventRecorder_InMemory recorder = new LogEventRecorder_InMemory(
                    RuntimeEnvironment.getApplication(), new LogWriter(),
                    new LogEventRecorder_InMemory.IDependencies() {
                        @Override
                        public BatchScheduler newLogger(long waitInterval, BatchScheduler.Filter callback, int batchSize) {
                            // The given wait interval is ignored; 200 ms keeps the test short,
                            // while the callback and batch size are passed through.
                            return new BatchScheduler(200, callback, batchSize);
                        }

                        @Override
                        public String retrieveEndpoint(URL url) {
                            // The event's URL is used unchanged as the endpoint.
                            return url.toString();
                        }

                        @Override
                        public LogEventSender<ImmutableLogEvent> newLogEventSender(Context context, LogWriter logcat) {
                            return new LogEventSender<>(context, logcat);
                        }
                    });
            // Events n = 0, 1 and 2, all added before the first 200 ms flush.
            for (int i = 0; i < 3; i++) {
                recorder.addEvent(new LogEvent(endpoint, new JSONObject().put("n", i)));
            }

            // Null after 10 s would fail in the JSONArray parse.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            JSONArray events = new JSONArray(body);
            // All three events arrive in one body.
            assertEquals(3, events.length());
            int sum = 0;
            for (int i = 0; i < events.length(); i++) {
                sum += events.getJSONObject(i).getInt("n");
            }
            // addEvent copies on a pool thread, so the order within the batch may vary.
            assertEquals(0 + 1 + 2, sum);
            // No second POST within a second, so no event was sent twice.
            assertTrue(bodies.poll(1, TimeUnit.SECONDS) == null);
        } finally {
            server.stop(0);
        }
    }
}
