package ads.format;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import logging.Logger;
import logging.LoggerManager;
import reporting.ReportData;
import server.MediationUtils;
import server.ServerResponse;

/**
 * Fetches the mediation configuration from the init server and keeps the session's user-id state.
 */
public final class MediationController {

    static final String INIT_URL = "https://outcome-ssp.supersonicads.com/sdk/init";

    private static MediationController instance;

    public int sessionDepth = 1;
    public String dynamicUserId;
    private ServerResponse lastResponse;

    public static synchronized MediationController getInstance() {
        if (instance == null) {
            instance = new MediationController();
        }
        return instance;
    }

    private MediationController() {
    }

    /** Told when the init failed for a reason that makes retries useless. */
    public interface FailureCallback {
        void onFailure(String reason);
    }

    /**
     * GETs the configuration for the app key in ReportData. Null when no answer arrived (no
     * connection, timeout, or a status other than 200), so the caller retries. A refused request
     * (4xx, such as an unknown app key) fails the same on every retry, so failureCallback is told.
     */
    public ServerResponse fetchServerResponse(Context context, String userId, String tag, FailureCallback failureCallback) {
        String appKey = ReportData.getInstance().get("appKey");
        String url = Uri.parse(MediationUtils.resolveUrl(INIT_URL)).buildUpon()
                .appendQueryParameter("appKey", appKey == null ? "" : appKey)
                .appendQueryParameter("userId", userId == null ? "" : userId)
                .appendQueryParameter("sessionDepth", String.valueOf(sessionDepth))
                .build().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != 200) {
                LoggerManager.getInstance().log(Logger.Tag.API, tag + ": init server answered " + code, 2);
                if (code >= 400 && code < 500) {
                    failureCallback.onFailure("initRequestRefused" + code);
                }
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            ServerResponse response = new ServerResponse(new JSONObject(out.toString("UTF-8")));
            if (response.isValid()) {
                lastResponse = response;
            }
            return response;
        } catch (Exception e) {
            LoggerManager.getInstance().log(Logger.Tag.API, tag + ": init request failed: " + e, 2);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public ServerResponse getLastResponse() {
        return lastResponse;
    }

    public boolean isUserIdMappingEnabled() {
        return lastResponse != null
                && !lastResponse.configurations.getApplicationConfig().getUserIdMapping().getMapping().isEmpty();
    }

    public void setDynamicUserId(String userId) {
        dynamicUserId = userId;
    }
}
