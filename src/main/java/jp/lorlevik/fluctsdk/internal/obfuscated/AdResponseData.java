package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * An HTTP response as HttpClient reads it: the request, the status code and the body.
 */
public class AdResponseData {
    private final HttpRequest request;
    private final int statusCode;
    private final String body;

    /**
     * Keeps the request with its response so a caller can tell which request a result belongs to.
     */
    public AdResponseData(HttpRequest request, int statusCode, String body) {
        this.request = request;
        this.statusCode = statusCode;
        this.body = body;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
