/*
 * Holds the lot the user picked on the map and the user's position as ObservableFields, which
 * data-binding layouts watch directly. The callback registry only stores what is added and
 * removed; bound views hear about changes through the fields' own notifications.
 */
package com.vallenix.aceparking.viewModel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.LatLng;

import io.swagger.client.model.LotData;

public class MapDataViewModel extends ViewModel implements Observable {

    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public final ObservableField<LotData> selectedParkingLot = new ObservableField<>();
    public final ObservableField<LatLng> userLocation = new ObservableField<>();

    /**
     * ObservableField.set notifies only when the new object is a different reference, so setting
     * the same lot again raises no change.
     */
    public void setSelectedParkingLot(LotData parkingLot) {
        selectedParkingLot.set(parkingLot);
    }

    public void setUserLocation(LatLng location) {
        userLocation.set(location);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
