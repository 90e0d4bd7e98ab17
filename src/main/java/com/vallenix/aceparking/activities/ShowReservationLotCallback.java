/*
 * Receives the lot of a reservation found by FindReservationCallback. On success it stores the lot
 * as the selected one in the shared map view model, then has the main activity open the full lot
 * detail screen for a result. The selection is set before that screen starts, because its binding
 * draws mapData.selectedParkingLot. On error it only logs the lot id, and the user sees no
 * message.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.util.Log;

import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.LotData;

//handle fetchSingleParkingLot: show the reservation's lot for the hours after it ends
class ShowReservationLotCallback implements AceHttpResponseCallback<LotData> {
    /**
     * Gives access to the main activity that started the search.
     */
    final FindReservationCallback findReservationCallback;
    final String locationId;

    ShowReservationLotCallback(FindReservationCallback findReservationCallback, String locationId) {
        super();
        this.findReservationCallback = findReservationCallback;
        this.locationId = locationId;
    }

    @Override
    public void successCallback(LotData lotData) {
        MainActivity mainActivity = this.findReservationCallback.mainActivity;
        dataSingleton.getInstance().mapDataViewModel.setSelectedParkingLot(lotData);
        mainActivity.startActivityForResult(new Intent(mainActivity, LotDetailFullActivity.class),
                MainActivity.REQUEST_CODE_LOTDETAIL_ACTIVITY);
    }

    @Override
    public void errorCallback(AceError err) {
        // Nothing is shown to the user, so the main screen stays as it was.
        Log.e(MainActivity.LOG_TAG, "Unable to fetch location:" + this.locationId + " error: " + err.toString());
    }
}
