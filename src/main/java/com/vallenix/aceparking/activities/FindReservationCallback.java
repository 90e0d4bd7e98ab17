/*
 * Receives the full reservation list, picks the reservation whose id matches the stored id
 * ignoring case, and requests that reservation's parking lot for a two-hour window starting at its
 * departure time. The lot result goes to a ShowReservationLotCallback built from this callback and
 * the lot's location id. When no reservation matches or the list request fails, it only logs an
 * error.
 */
package com.vallenix.aceparking.activities;

import android.util.Log;

import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;

import io.swagger.client.model.Reservation;

import java.util.Calendar;
import java.util.List;

//handle getAllReservations
class FindReservationCallback implements AceHttpResponseCallback<List<Reservation>> {
    final MainActivity mainActivity;
    final String reservationId;

    FindReservationCallback(MainActivity mainActivity, String reservationId) {
        super();
        this.mainActivity = mainActivity;
        this.reservationId = reservationId;
    }

    @Override
    public void successCallback(List<Reservation> reservations) {
        //handle getAllReservations
        Reservation userReservation = null;
        // Linear scan that stops at the first match, so only the first of any duplicate ids is
        // used.
        for (Reservation res : reservations) {
            if (res.getReservationId().equalsIgnoreCase(this.reservationId)) {
                userReservation = res;
                break;
            }
        }

        if (userReservation != null) {
            Calendar start = Calendar.getInstance();
            // Departure time is in epoch seconds; multiplying by the long 1000L keeps the
            // millisecond value from overflowing int.
            start.setTimeInMillis(userReservation.getDepartureTime() * 1000L);

            Calendar end = Calendar.getInstance();
            end.setTime(start.getTime());
            end.add(Calendar.HOUR, 2);

            // Converted back to seconds for the request, e.g. a departure of 1,000,000 s gives
            // start 1,000,000 and end 1,007,200.
            int startTime = (int) (start.getTime().getTime() / 1000);
            int endTime = (int) (end.getTime().getTime() / 1000);
            String locationId = userReservation.getParkingLot().getLocationId();

            this.mainActivity.aceHttpClient.fetchSingleParkingLot(this.mainActivity,
                    startTime, endTime, locationId, 0, new ShowReservationLotCallback(this, locationId));

        } else {
            Log.e(MainActivity.LOG_TAG, "Unable to find reservation:" + this.reservationId + " for user.");
        }
    }

    @Override
    public void errorCallback(AceError err) {
        Log.e(MainActivity.LOG_TAG, "MapFragment.onResume error trying to fetch all reservations: " + err.toString());
    }
}
