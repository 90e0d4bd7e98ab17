// Stand-in for Google Play services' marker icon: the stand-in map draws nothing, so an icon holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
