/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: its API lives in
 * play-services-analytics-impl, which no registry here serves (play-services-analytics 17.0.0 is
 * served but holds only the receiver and services). Only the members analytics.GoogleAnalyticsTracker
 * calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
