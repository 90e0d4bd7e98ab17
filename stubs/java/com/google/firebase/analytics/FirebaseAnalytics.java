// Stand-in for Firebase Analytics: one per app, takes the logged events and sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SEARCH = "search";
    }

    public static final class Param {
        public static final String SEARCH_TERM = "search_term";
    }

    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new FirebaseAnalytics());
    }

    /**
     * This stub drops every event; Firebase Analytics logs it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
