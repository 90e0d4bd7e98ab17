/*
 * Keeps one process-wide instance, set by initialize, which creates a tracker for a Target the
 * first time get asks for it and returns that same tracker afterwards. getInstance returns null
 * until initialize has run, and each initialize call replaces the instance along with its cached
 * trackers.
 */
package com.vallenix.aceparking.application;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

// One Google Analytics tracker per target, made once for the application.
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new EnumMap<>(Target.class);
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Holding the application context keeps the long-lived singleton from holding on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        // get is synchronized, so two threads asking at once still create only one tracker per
        // target.
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker("UA-ACEPARKING-1"));
        }
        return mTrackers.get(target);
    }
}
