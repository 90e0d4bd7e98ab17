// Stand-in for Google Play services' Marker: a marker the stand-in GoogleMap keeps in its list until removed.
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.function.Consumer;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> markers;
    private final Consumer<Marker> infoWindow;

    public Marker(MarkerOptions options, List<Marker> markers, Consumer<Marker> infoWindow) {
        this.options = options;
        this.markers = markers;
        this.infoWindow = infoWindow;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        markers.remove(this);
    }

    public void showInfoWindow() {
        infoWindow.accept(this);
    }
}
