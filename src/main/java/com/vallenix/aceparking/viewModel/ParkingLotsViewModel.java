/*
 * Passes the lot list screen's requests to an AceRepository built from the Application, and hands
 * back that repository's LiveData for the lots, the loading flag and the last HTTP error.
 * fetchParkingLots returns nothing, so the screen reads every outcome from those LiveData.
 */
package com.vallenix.aceparking.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.vallenix.aceparking.db.AceRepository;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.ParkingLotsGetParams;

import io.swagger.client.model.LotData;

import java.util.List;

public class ParkingLotsViewModel extends AndroidViewModel {

    private final AceRepository repository;

    public ParkingLotsViewModel(@NonNull Application application) {
        super(application);
        // AndroidViewModel supplies the Application rather than an Activity, so the repository
        // holds no reference to a screen that may be destroyed.
        repository = new AceRepository(application);
    }

    public LiveData<List<LotData>> getParkingLots() {
        return repository.getParkingLots();
    }

    public LiveData<Boolean> getRequestLoading() {
        return repository.getRequestLoading();
    }

    public LiveData<AceError> getHttpRequestError() {
        return repository.getHttpRequestError();
    }

    public void fetchParkingLots(ParkingLotsGetParams params) {
        repository.fetchParkingLots(params);
    }
}
