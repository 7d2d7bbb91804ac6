/*
 * Immutable description of an HTTP request: URL, method, tag and headers. Builder collects query
 * parameters and encodes them into the URL in build. The copying constructor starts from an
 * existing request's URL, method, tag and headers, so a built request can be extended with further
 * parameters.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public class HttpRequest {

    private final URL url;
    private final HttpMethod method;
    private final String tag;
    private final Map<String, String> headers;

    String getTag() {
        return this.tag;
    }

    Map<String, String> getHeaders() {
        return this.headers;
    }

    HttpMethod getMethod() {
        return this.method;
    }

    public URL getUrl() {
        return this.url;
    }

    private HttpRequest(URL url, HttpMethod method, String tag, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.tag = tag;
        this.headers = headers;
    }

    public static class Builder {
        private String url;
        private HttpMethod method;
        private final Map<String, String> headers;
        private final Map<String, String> queryParams;
        private String tag;

        public Builder(String url) {
            this.url = url;
            // GET is the default until setMethod is called.
            this.method = HttpMethod.GET;
            this.headers = new HashMap<>();
            this.queryParams = new HashMap<>();
        }

        public Builder(HttpRequest request) {
            this.url = request.getUrl().toString();
            this.method = request.getMethod();
            // Takes the same map object, not a copy, so addHeader on this builder also changes the
            // headers of the source request.
            this.headers = request.getHeaders();
            this.tag = request.getTag();
            // Starts empty because the source URL already holds any earlier parameters.
            this.queryParams = new HashMap<>();
        }

        public HttpRequest.Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            // Only values are URL-encoded; names are used as given. Repeating a name keeps just
            // the last value.
            this.queryParams.put(name, LorlevikUtils.urlEncode(value));
            return this;
        }

        public HttpRequest.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public HttpRequest.Builder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        public HttpRequest build() {
            URL requestUrl;
            if (!this.queryParams.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // Chooses the separator so existing parameters are kept. For example, "/ads?b=1"
                // with c=2 becomes "/ads?b=1&c=2", and "/ads" becomes "/ads?c=2".
                if (this.url.contains("?")) {
                    builder.append("&");
                } else {
                    builder.append("?");
                }

                // Order follows the HashMap, so parameter order in the URL is not defined.
                Iterator<Map.Entry<String, String>> iterator = this.queryParams.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("&");
                }

                // Drops the '&' written after the last pair; the map is non-empty here, so at
                // least one '&' exists.
                builder.delete(builder.length() - 1, builder.length());
                // Because the suffix is written back into url, each further build on this builder
                // appends the same parameters once more.
                this.url += builder.toString();
            }

            try {
                requestUrl = new URL(this.url);
            } catch (MalformedURLException e) {
                // A bad URL surfaces as an unchecked exception, so callers of build need no catch.
                throw new IllegalStateException("illegal URL: " + this.url);
            }

            return new HttpRequest(requestUrl, this.method, this.tag, this.headers);
        }
    }
}
