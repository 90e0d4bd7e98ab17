/*
 * A mutable holder for a reservation's map location and its start and end times. Each value is set
 * and read independently through plain setters and getters, with no checks on order or null.
 */
package com.vallenix.aceparking.models.reservation;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

public class ReservationData {

    private LatLng location;

    private Calendar start;
    private Calendar end;

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public LatLng getLocation() {
        return location;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }
}
