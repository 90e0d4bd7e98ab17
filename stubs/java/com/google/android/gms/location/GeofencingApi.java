// Stand-in for Google Play services' GeofencingApi: removes the geofences kept for a PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

public final class GeofencingApi {
    public void removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        for (Map<String, PendingIntent> geofences : GeofencingClient.GEOFENCES.values()) {
            geofences.values().removeIf(pendingIntent::equals);
        }
    }
}
