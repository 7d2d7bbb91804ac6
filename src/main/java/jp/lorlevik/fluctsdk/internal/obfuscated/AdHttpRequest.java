package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

/**
 * Class for performing HTTP communication and obtaining the results as an AdResponseData object.
 * AdHttpRequest class sends HTTP requests asynchronously.
 */
public class AdHttpRequest extends LorlevikAsyncTask<Void, Void, AdHttpRequest.RequestResult> {

    private static final String logTag = "c";

    private final WeakReference<Context> contextRef;
    final HttpRequest request;

    /**
     * When this is null, the result is dropped in onPostExecute.
     */
    private AdHttpRequestCallback callback;

    /**
     * Constructor
     *
     * @param context Context to be passed to analyze network and carrier attributes
     * @param request URL to which the AdRequest is sent and information of the header, parameter, etc.
     */
    public AdHttpRequest(final Context context, final HttpRequest request) {
        super(Feature.AD_SERVER_REQUEST);
        this.contextRef = new WeakReference<>(context);
        this.request = request;
    }

    /**
     * Register the callback object notified of the request result.
     *
     * @param callback callback object
     */
    public void setCallback(final AdHttpRequestCallback callback) { this.callback = callback; }

    /**
     * Holds the response or the exception of the HTTP request and the advertising info used for it.
     */
    static class RequestResult {
        private final AdResponseData response;
        private final Exception exception;
        private final AdHttpRequestInfo adInfo;

        RequestResult(final AdResponseData response, final Exception e, final AdHttpRequestInfo adInfo) {
            this.response = response;
            this.exception = e;
            this.adInfo = adInfo;
        }

        AdHttpRequestInfo getAdInfo() { return adInfo; }

        AdResponseData getResponse() {
            return response;
        }

        Exception getException() {
            return exception;
        }
    }

    /**
     * Holds the advertising info used for the HTTP request.
     */
    public static class AdHttpRequestInfo {
        private final AdvertisingInfo info;

        AdHttpRequestInfo(AdvertisingInfo info) {
            this.info = info;
        }

        public AdvertisingInfo getInfo() { return info; }
    }

    @Override
    protected void onPreExecute() {
        // Do nothing
    }

    @Override
    protected RequestResult doInBackground(final Void... params) {
        // Declared outside the try so a failure result still carries any advertising info already
        // fetched.
        AdvertisingInfo adInfo = null;

        try {
            final Context context = contextRef.get();

            // Resolve the default User-Agent on the background thread.
            // The result is cached, so later calls from the Main thread do not block.
            SdkVersionChecker.initDefaultUserAgent(context);
            // The stored request is copied, so the header and query parameters added here do not
            // alter it.
            HttpRequest.Builder builder = new HttpRequest.Builder(request);
            builder.addHeader("User-Agent", SdkVersionChecker.getUserAgent());

            if (context != null) {
                final AdvertisingInfoProvider provider = new AdvertisingInfoProvider();
                adInfo = provider.getAdvertisingInfo(context);
                if (adInfo != null) {
                    // lmt is sent as "1" or "0".
                    builder.addQueryParam("ifa", adInfo.getAdvertisingId())
                            .addQueryParam("lmt", adInfo.isLmt() ? "1" : "0");
                }
            }

            final HttpClient client = new HttpClient();
            final HttpRequest request = builder.build();
            LorlevikInternalLog.d(logTag, "url: " + request.getUrl());
            final AdResponseData response = client.send(request);
            LorlevikInternalLog.dLarge(logTag, response.getBody());

            return new RequestResult(response, null, new AdHttpRequestInfo(adInfo));
        } catch (Exception e) {
            return new RequestResult(null, e, new AdHttpRequestInfo(adInfo));
        }
    }

    @Override
    protected void onPostExecute(RequestResult result) {
        if (this.callback == null) return;

        // Only status 200 counts as success. Any other status, or no response, goes to onFailure.
        if (result.response == null || result.response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            this.callback.onFailure(result.getResponse(), result.getException(), result.getAdInfo());
        } else {
            this.callback.onSuccess(result.getResponse(), result.getAdInfo());
        }
    }

    @Override
    protected void onCancelled() {
        // Do nothing
    }

    /**
     * Callback interface for the AdHttpRequest class.
     */
    public interface AdHttpRequestCallback {

        /**
         * Called when the ad server returns a response with HTTP status code 200.
         * @param response parsed object
         * @param adInfo for logging
         */
        void onSuccess(final AdResponseData response, AdHttpRequestInfo adInfo);

        /**
         * Called when the request fails or the response does not have HTTP status code 200.
         * @param response parsed object if a response was obtained from the ad server, otherwise null
         * @param exception exception that occurred, or null if none
         * @param adInfo for logging
         */
        void onFailure(final AdResponseData response, final Exception exception, AdHttpRequestInfo adInfo);
    }
}
