// Stand-in for Google Tag Manager: one DataLayer per app, which keeps what is pushed and sends nothing anywhere.
package com.google.android.gms.tagmanager;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class TagManager {
    private static final Map<Context, TagManager> INSTANCES = new WeakHashMap<>();

    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new TagManager());
    }

    // nothing is logged, so there is nothing to make verbose
    public void setVerboseLoggingEnabled(boolean enable) {
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
