// Stand-in for Google Analytics' Tracker: keeps the hits it is sent (getSentHits) and sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker() {
    }

    public void send(Map<String, String> params) {
        sentHits.add(params);
    }

    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }
}
