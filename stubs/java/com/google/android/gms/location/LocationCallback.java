// Stand-in for Google Play services' LocationCallback: told each fix FusedLocationProviderClient receives.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
