/*
 * Request methods the client supports; toString returns the exact verb that HttpClient passes to
 * setRequestMethod.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public enum HttpMethod {

    GET("GET"),
    POST("POST");

    private final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return method;
    }

}
