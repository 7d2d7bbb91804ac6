package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.internal.obfuscated.LogEventDispatcher.SendResult;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.logevent.ILogEvent;

/**
 * Sends log events over HTTP. Events are grouped by their endpoint, and each group's JSON strings
 * are joined into one JSON array and POSTed to that endpoint. buildSendRequests returns one
 * SendResult per endpoint, pairing the response (or null on an I/O error) with that group's
 * events. A new HttpClient is taken from the ClientProvider for each group, which lets a caller
 * replace the default 10000 timeout client.
 */
public class LogEventSender<T extends ILogEvent> {

    private final Context context;
    private final LogWriter writer;

    /**
     * Called once per endpoint group.
     */
    interface ClientProvider {
        HttpClient createClient();
    }

    private final ClientProvider clientProvider;

    public LogEventSender(Context context, LogWriter writer) {
        this(context, writer, new ClientProvider() {
            @Override
            public HttpClient createClient() {
                return createDefaultClient();
            }
        });
    }

    LogEventSender(final Context context, final LogWriter writer, final ClientProvider clientProvider) {
        // Keeps the application context rather than the context passed in, so the passed context
        // must not be null.
        this.context = context.getApplicationContext();
        this.writer = writer;
        this.clientProvider = clientProvider;
    }

    public static String successMessage(final int size, final String endPoint) {
        // Locale.ROOT keeps the number in ASCII digits, e.g. (3, url) gives "Succeeded to send 3
        // LogEvents to url".
        return String.format(Locale.ROOT, "Succeeded to send %d LogEvents to %s", size, endPoint);
    }

    public static String insertedMessage(final ILogEvent logEvent) {
        return String.format(Locale.ROOT, "inserted %s, %s", logEvent, logEvent.getJsonString());
    }

    /**
     * Events keep their input order within each group, but the order of the groups follows HashMap
     * iteration, not input order. An empty list gives an empty result and sends nothing.
     */
    public List<SendResult> buildSendRequests(List<T> toSend) {
        Map<String, List<T>> groupedEvents = new HashMap<>();
        for (T e : toSend) {
            String endpoint = e.getEndpoint();
            if (!groupedEvents.containsKey(endpoint)) {
                groupedEvents.put(endpoint, new LinkedList<T>());
            }
            groupedEvents.get(endpoint).add(e);
        }

        List<SendResult> ret = new LinkedList<>();

        // Each entry sends one request synchronously, so the calling thread blocks for every
        // endpoint in turn.
        for (String endpoint : new ArrayList<>(groupedEvents.keySet())) {
            ret.add(sendGroup(endpoint, groupedEvents.get(endpoint)));
        }

        return ret;
    }

    private SendResult sendGroup(String endpoint, List<T> group) {
        List<String> stringified = new LinkedList<>();

        for (T e : group) {
            // Events whose endpoint differs from the group's are skipped
            String endpointStr = e.getEndpoint();
            // Groups come from buildSendRequests keyed by this same getEndpoint value, so the skip
            // applies only when getEndpoint returns a different value on a later call.
            if (endpoint.equals(endpointStr)) {
                stringified.add(e.getJsonString());
            } else {
                writer.warn("LogEventSender", String.format(Locale.ROOT,
                        "Internal error: Endpoint \"%s\" not \"%s\". Skipped.", endpointStr, endpoint));
            }
        }

        HttpRequest request = createRequest(context, endpoint, joinJsonArray(stringified));
        // The SendResult carries the whole group, including any skipped events, so the caller sees
        // every event it passed in.
        return new SendResult(sendRequest(request, clientProvider.createClient()), group);
    }

    private static HttpClient createDefaultClient() {
        final HttpClient client = new HttpClient();
        client.setTimeout(10000);
        return client;
    }

    /**
     * Send an HTTP request with LogEvent JSON to the server
     * @param request a request object containing the JSON
     * @param client for sending requests
     * @return AdResponseData if the request was sent, null on I/O error
     */
    private static AdResponseData sendRequest(HttpRequest request, HttpClient client) {
        // Only IOException is turned into null. Other exceptions from send go up to the caller.
        try {
            return client.send(request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only a missing response, 503 or 504 counts as not acceptable. Any other status, such as 200,
     * 400 or 500, is accepted.
     */
    public static boolean isAcceptable(final AdResponseData response) {
        return !(response == null || response.getStatusCode() == HttpURLConnection.HTTP_UNAVAILABLE || response.getStatusCode() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT);
    }

    /**
     * Create HTTP request for POST
     *
     * @param context used to initialize the User-Agent, may be null
     * @param endpoint destination URL
     * @param jsonArrayString JSON array as a string in which JSON objects of LogEvents to be sent to the server are combined
     * @return HTTP Request
     */
    public static HttpRequest createRequest(final Context context, final String endpoint, final String jsonArrayString) {
        // With a null context the User-Agent is not resolved here, so getUserAgent returns an
        // earlier cached value or the SDK's own fallback string.
        if (context != null) {
            SdkVersionChecker.initDefaultUserAgent(context);
        }
        return createPostRequest(SdkVersionChecker.getUserAgent(), endpoint, jsonArrayString);
    }

    public static HttpRequest createPostRequest(final String userAgent, final String endpoint, final String jsonArrayString) {
        // The JSON array travels as the request's tag, while the headers mark the request as JSON
        // with the shared User-Agent.
        return new HttpRequest
                .Builder(endpoint)
                .setMethod(HttpMethod.POST)
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", userAgent)
                .setTag(jsonArrayString)
                .build();
    }

    /**
     * Elements are joined as they are, without validation, e.g. ["{a}", "{b}"] gives "[{a},{b}]"
     * and an empty list gives "[]".
     */
    private static String joinJsonArray(List<String> elements) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean isFirst = true;
        for (String e : elements) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(e);
        }
        sb.append("]");

        return sb.toString();
    }
}
