package sdk;

import android.content.Context;

import org.json.JSONObject;

import logging.Logger;
import logging.LoggerManager;

/**
 * Starts the external service the server configuration enables ("externalService"). No such
 * service is in the app, so it keeps the configuration it was started with and logs it.
 */
public final class ExternalServiceInitializer {
    private static ExternalServiceInitializer instance;
    private String appId;
    private String serverUrl;

    public static synchronized ExternalServiceInitializer getInstance() {
        if (instance == null) {
            instance = new ExternalServiceInitializer();
        }
        return instance;
    }

    private ExternalServiceInitializer() {
    }

    public synchronized void initialize(Context context, String appId, String apiKey, String serverUrl,
                                        String environment, String userAgent, String sdkVersion, JSONObject options) {
        // A repeated call replaces appId and serverUrl; synchronized so both are replaced
        // together.
        this.appId = appId;
        this.serverUrl = serverUrl;
        // Level 1 is info in LoggerManager.
        LoggerManager.getInstance().log(Logger.Tag.API, "external service " + appId + " at " + serverUrl
                + " (" + environment + ", sdk " + sdkVersion + ")", 1);
    }
}
