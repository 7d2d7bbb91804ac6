/*
 * Fetches one ad for a group/unit pair and reports the outcome through a listener. load builds an
 * HTTP request through the supplied factory, attaches a callback and executes it. On a successful
 * response the body is parsed as JSON, its adStatus is checked and a Creative is selected for the
 * unit. Transport failures and malformed JSON both surface as SERVER_ERROR. All request parameters
 * are fixed at construction, so one instance can issue repeated loads for the same slot.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.internal.obfuscated.AdHttpRequest.AdHttpRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFetcher {
    private static final String TAG = "i";

    private final String groupId;
    private final String unitId;
    private final int requestWidth;
    private final int requestHeight;
    private final PresentationAdRequest requestFactory;
    private final ResultListener listener;

    public AdFetcher(
            String groupId,
            String unitId,
            int requestWidth,
            int requestHeight,
            PresentationAdRequest requestFactory,
            ResultListener listener) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.requestFactory = requestFactory;
        this.listener = listener;
    }

    public void load(Context context) {
        // The factory receives height before width, each as a decimal string, plus a MediaId built
        // from the two stored ids; results come back only through the callback attached below.
        AdHttpRequest request = requestFactory.request(
                context,
                new MediaId(groupId, unitId),
                String.valueOf(requestHeight),
                String.valueOf(requestWidth));

        request.setCallback(new AdHttpRequest.AdHttpRequestCallback() {
            @Override
            public void onSuccess(AdResponseData responseData, AdHttpRequestInfo requestInfo) {
                try {
                    LorlevikInternalLog.d(TAG, "success request g: %s, u: %s", groupId, unitId);
                    parseResponse(responseData);
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks an integer adStatus, since getInt
                    // throws JSONException in both cases; either is reported as SERVER_ERROR
                    // rather than NO_ADS.
                    LorlevikInternalLog.d(TAG, "invalid json, error: %s", e.toString());
                    listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
                }
            }

            @Override
            public void onFailure(AdResponseData responseData, Exception e, AdHttpRequestInfo requestInfo) {
                LorlevikInternalLog.d(TAG, "failed request g: %s, u: %s", groupId, unitId);
                listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
            }
        });

        request.execute();
    }

    /**
     * Maps adStatus to a result: 204 gives NO_ADS, any other non-200 value such as 500 gives
     * SERVER_ERROR, and 200 goes on to creative selection. It is package-visible and throws, so a
     * direct caller must handle JSONException itself.
     */
    void parseResponse(AdResponseData responseData) throws JSONException {
        JSONObject responseDataJson = new JSONObject(responseData.getBody());

        int status = responseDataJson.getInt("adStatus");
        if (status == 204) {
            LorlevikInternalLog.d(TAG, "no ad");
            listener.onFailed(LorlevikErrorCode.NO_ADS);
            return;
        }

        if (status != 200) {
            LorlevikInternalLog.d(TAG, "invalid ad status, ad status: %s", status);
            listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
            return;
        }

        Creative creative = Creative.selectCreative(responseDataJson, unitId);
        // A 200 response with nothing selectable for this unit counts as no fill, not as a server
        // error.
        if (creative == null) {
            listener.onFailed(LorlevikErrorCode.NO_ADS);
            return;
        }

        listener.onSucceeded(creative);
    }

    public interface ResultListener {
        void onSucceeded(Creative creative);

        void onFailed(LorlevikErrorCode errorCode);
    }
}
