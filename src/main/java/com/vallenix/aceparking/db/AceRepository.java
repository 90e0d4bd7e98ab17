/*
 * Gives callers one place to reach the HTTP client, the parking-lot DAO and three LiveData
 * holders. fetchParkingLots starts a request whose callbacks update the lot list, the loading flag
 * and the error holder on the main thread.
 */
package com.vallenix.aceparking.db;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.aceparking.db.dao.ParkingLotDao;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.ParkingLotsGetParams;

import io.swagger.client.model.LotData;

import java.util.List;

public class AceRepository {

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    private final ParkingLotDao parkingLotDao;

    private final MutableLiveData<List<LotData>> parkingLots = new MutableLiveData<>();
    /**
     * Starts false and stays true from the start of a fetch until either callback clears it.
     */
    private final MutableLiveData<Boolean> requestLoading = new MutableLiveData<>(false);
    private final MutableLiveData<AceError> httpRequestError = new MutableLiveData<>();

    private final Application application;

    public Application getApplication() {
        return application;
    }

    public AceRepository(Application application) {
        AceDatabase db = AceDatabase.getInstance(application);

        parkingLotDao = db.parkingLotDao();

        this.application = application;
    }


    public AceHttpClient getAceHttpClient() {
        return aceHttpClient;
    }

    public ParkingLotDao getParkingLotDao() {
        return parkingLotDao;
    }

    public MutableLiveData<List<LotData>> getParkingLots() {
        return parkingLots;
    }

    public MutableLiveData<Boolean> getRequestLoading() {
        return requestLoading;
    }

    public MutableLiveData<AceError> getHttpRequestError() {
        return httpRequestError;
    }

    public LiveData<List<LotData>> fetchParkingLots(ParkingLotsGetParams params) {

        // setValue only works on the main thread, so fetchParkingLots must be called there.
        requestLoading.setValue(true);

        aceHttpClient.fetchParkingLots(application, params, new AceHttpResponseCallback<List<LotData>>() {
            @Override
            public void successCallback(List<LotData> response) {

                // Posting to the main looper lets setValue be used whatever thread the client
                // calls back on. It also sets the list before clearing the loading flag.
                new Handler(Looper.getMainLooper()).post(() -> {
                    parkingLots.setValue(response);
                    requestLoading.setValue(false);
                });
            }

            @Override
            public void errorCallback(AceError error) {

                // On failure the previous lot list is left untouched.
                new Handler(Looper.getMainLooper()).post(() -> {
                    httpRequestError.setValue(error);
                    requestLoading.setValue(false);
                });
            }
        });

        // Returned at once. It still holds the previous list, or null before any success, until
        // the posted success update runs.
        return parkingLots;
    }
}
