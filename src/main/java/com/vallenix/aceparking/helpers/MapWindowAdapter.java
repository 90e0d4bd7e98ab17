package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

// The lot pins carry their lot id as title: the lot modal shows the lot, so the map shows no info bubble of its own
public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public MapWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return new View(context);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
