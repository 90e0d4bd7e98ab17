// Stand-in for Google Play services' GeofencingClient: keeps each app's geofences and the PendingIntent they go to.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GeofencingClient {
    static final Map<Context, Map<String, PendingIntent>> GEOFENCES = new WeakHashMap<>();

    private final Context context;
    private final Map<String, PendingIntent> geofences;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
        geofences = GEOFENCES.computeIfAbsent(this.context, c -> new LinkedHashMap<>());
    }

    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) geofences.put(geofence.getRequestId(), pendingIntent);
    }

    // Test hook, for the device crossing a region (nothing watches them here): sends the transition of each kept
    // geofence named to its PendingIntent, for GeofencingEvent.fromIntent to read.
    public void sendTransition(int transition, String... requestIds) throws PendingIntent.CanceledException {
        for (String requestId : requestIds) {
            PendingIntent pendingIntent = geofences.get(requestId);
            if (pendingIntent != null) {
                pendingIntent.send(context, 0, new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                        .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[] {requestId}));
            }
        }
    }
}
