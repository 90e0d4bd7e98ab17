// Stand-in for Google Play services' GoogleMapOptions: the camera a new SupportMapFragment's map starts at.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
    CameraPosition camera;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
