/*
 * Starts Crashlytics through Fabric when the application is created, and hands out Google
 * Analytics trackers on request. Each tracker is built from the app_tracker configuration the
 * first time its name is asked for, then cached in the map, so later calls return that same
 * instance.
 */
package com.GalvaTro.Simata;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class SimataApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same uncached name cannot both build and store a
     * tracker.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

            Tracker tracker;
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.app_tracker);
            }
            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

}
