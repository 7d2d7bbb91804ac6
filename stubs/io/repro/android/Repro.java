/*
 * Stand-in for the Repro SDK's io.repro.android.Repro (no registry serves Repro). Only the
 * members that analytics.ReproTracker, app.core.AdjustInitializer and services.MyFirebaseMessagingService call. Each call is written to the log under the tag
 * "Repro" instead of being sent.
 */
package io.repro.android;

import android.util.Log;

import java.util.Date;

public final class Repro {
    private static final String TAG = "Repro";

    private Repro() {
    }

    public static void track(String name) {
        Log.d(TAG, "track " + name);
    }

    public static void track(String name, java.util.Map<String, Object> properties) {
        Log.d(TAG, "track " + name + " " + properties);
    }

    public static void setUserID(String userId) {
        Log.d(TAG, "setUserID " + userId);
    }

    public static void setIntUserProfile(String key, int value) {
        Log.d(TAG, "setIntUserProfile " + key + "=" + value);
    }

    public static void setStringUserProfile(String key, String value) {
        Log.d(TAG, "setStringUserProfile " + key + "=" + value);
    }

    public static void setDateUserProfile(String key, Date value) {
        Log.d(TAG, "setDateUserProfile " + key + "=" + value);
    }

    public static void setPushRegistrationID(String token) {
        Log.d(TAG, "setPushRegistrationID " + token);
    }
}
