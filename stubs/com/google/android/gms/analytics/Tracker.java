/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (play-services-analytics-impl
 * is not served). Only the members analytics.GoogleAnalyticsTracker calls. Each hit is written to
 * the log under the tag "GoogleAnalytics" instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.d(TAG, "send " + hit);
    }
}
