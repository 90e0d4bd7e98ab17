// Stand-in for Google Play services' GeofencingEvent: reads the transition GeofencingClient put in an intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_REQUEST_IDS";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    /**
     * An intent without the transition extra counts as an error here. Play services instead reads
     * the error code that it puts in the intent.
     */
    public boolean hasError() {
        return !intent.hasExtra(EXTRA_TRANSITION);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        for (String requestId : intent.getStringArrayExtra(EXTRA_REQUEST_IDS)) geofences.add(new Geofence(requestId));
        return geofences;
    }
}
