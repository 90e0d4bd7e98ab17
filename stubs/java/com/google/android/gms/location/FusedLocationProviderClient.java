// Stand-in for Google Play services' FusedLocationProviderClient: hands requests on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // the network provider, and GPS too for high accuracy
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        List<LocationListener> callbackListeners = new ArrayList<>();
        listeners.put(callback, callbackListeners);
        List<String> providers = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? List.of(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
                : List.of(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            LocationListener listener =
                    location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            callbackListeners.add(listener);
            locationManager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
        }
    }

    /**
     * Returns nothing, whereas the real removeLocationUpdates and requestLocationUpdates return a
     * Task.
     */
    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> callbackListeners = listeners.remove(callback);
        if (callbackListeners != null) {
            for (LocationListener listener : callbackListeners) locationManager.removeUpdates(listener);
        }
    }
}
