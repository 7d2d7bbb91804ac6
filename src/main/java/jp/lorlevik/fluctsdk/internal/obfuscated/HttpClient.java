package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * Sends one HttpRequest over HttpURLConnection and returns its status code and body as
 * AdResponseData. The request URL is first resolved through serverUrl, headers are copied, and one
 * shared value sets both the connect and read timeouts, defaulting to 5000 ms. A POST with a
 * non-null tag writes that tag as the body. Responses in the 4xx and 5xx ranges are read from the
 * error stream and others from the input stream. I/O failures propagate as IOException after the
 * connection and streams are released.
 */
public class HttpClient {

    /**
     * Milliseconds, applied separately to connecting and to reading, so one request can take
     * longer than this in total.
     */
    private int timeoutMillis = 5 * 1000;

    /**
     * Affects only requests sent after the call; in HttpURLConnection a zero timeout means wait
     * indefinitely.
     */
    public void setTimeout(int timeout) {
        timeoutMillis = timeout;
    }

    public AdResponseData send(HttpRequest request) throws IOException {
        URL url = LorlevikUtils.serverUrl(request.getUrl());

        HttpURLConnection conn = null;
        BufferedReader bufReader = null;
        OutputStream out = null;
        int responseCode;
        String responseBody;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(request.getMethod().toString());
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);

            if (request.getMethod() == HttpMethod.POST && request.getTag() != null) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                LorlevikInternalLog.dLarge("HttpClient", String.format(Locale.ROOT, "requestBody: %s", request.getTag()));
                // getBytes() uses the platform default charset, which on Android is UTF-8.
                out.write(request.getTag().getBytes());
            }

            responseCode = conn.getResponseCode();
            InputStream in;
            // Integer division gives the hundreds digit: 404/100 = 4 and 503/100 = 5 read the
            // error stream, while 204 or 302 read the normal stream.
            if (responseCode / 100 != 4 && responseCode / 100 != 5) {
                in = conn.getInputStream();
            } else {
                in = conn.getErrorStream();
            }
            // getErrorStream can return null when there is no body, which becomes an empty body
            // here.
            if (in != null) {
                bufReader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                }
                responseBody = builder.toString();
            } else {
                responseBody = "";
            }
        } finally {
            // This block runs even when an exception escapes, releasing the connection and streams
            // before the exception propagates; close failures are only logged.
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    LorlevikInternalLog.w("HttpClient", e);
                }
            }
        }

        // Reached only when no exception escaped, so both values are always set here.
        LorlevikInternalLog.d("HttpClient", "responseCode: %d", responseCode);
        LorlevikInternalLog.d("HttpClient", "responseBody: %s", responseBody);
        return new AdResponseData(request, responseCode, responseBody);
    }

}
