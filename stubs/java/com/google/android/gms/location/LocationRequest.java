// Stand-in for Google Play services' LocationRequest: how often and how precisely FusedLocationProviderClient asks.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3_600_000;
    int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // Android's LocationManager takes only the one interval
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
