/*
 * Stand-in for Google Analytics, which no registry here serves: it hands out trackers and a
 * logger, and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * getInstance builds a new object on every call, unlike the real singleton. newTracker ignores its
 * config resource id and returns an empty tracker.
 */
public class GoogleAnalytics {

    private final Logger logger = new Logger();

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
