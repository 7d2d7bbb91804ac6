/*
 * Lazily creates one process-wide provider from the application context and caches the package
 * name and app version. OS version and model are read from Build on each call, and the SDK version
 * is a fixed string.
 */
package jp.lorlevik.fluctsdk.shared.logevent;

import android.content.Context;
import android.os.Build;
import jp.lorlevik.fluctsdk.internal.obfuscated.SdkVersionChecker;

/**
 * Fields common to every log event: app, device and SDK.
 */
public class LogEventDataProvider {
    private static LogEventDataProvider instance;

    private final String bundle;
    private final String appVersion;

    private LogEventDataProvider(Context context) {
        this.bundle = context.getPackageName();
        this.appVersion = SdkVersionChecker.getAppVersionName(context);
    }

    public static synchronized LogEventDataProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not hold an Activity.
            // getInstance is synchronized so two threads cannot create two instances.
            instance = new LogEventDataProvider(context.getApplicationContext());
        }
        return instance;
    }

    public String getBundle() {
        return bundle;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSdkVersion() {
        return "9.9.2";
    }
}
