/*
 * Holds the search a user is building: the reservation window as start and end Calendars in
 * LiveData, and the address text and lot options as ObservableFields for data binding. The window
 * starts now and ends two hours later. getStartTimeSec and getEndTimeSec turn the Calendars into
 * Unix seconds. Setting one end of the window never moves the other, so callers must keep start
 * before end.
 */
package com.vallenix.aceparking.viewModel;

import android.location.Address;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public class ReservationDataViewModel extends ViewModel implements Observable {
    /**
     * Label placed in both address fields while the search is around the device's own position.
     */
    private static final String NEARBY = "Current Location";
    private static final int DEFAULT_RESERVATION_HOURS = 2;

    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    private final MutableLiveData<Calendar> startCal = new MutableLiveData<>(Calendar.getInstance());
    /**
     * startCal must be declared first because this initializer reads it. The end is a moved clone,
     * so the two never share one Calendar: a start of 14:30 gives 16:30, and 23:00 rolls over to
     * 01:00 the next day.
     */
    public final MutableLiveData<Calendar> endCal = new MutableLiveData<>(plus(startCal.getValue(), Calendar.HOUR_OF_DAY, DEFAULT_RESERVATION_HOURS));

    public final ObservableField<String> addressSearchStr = new ObservableField<>(NEARBY);
    public final ObservableField<String> addressSearchLongStr = new ObservableField<>(NEARBY);
    public final ObservableField<Integer> resBlockManyReservations = new ObservableField<>(0);
    public final LiveData<Boolean> showOnlyMobileAvailableLots = new MutableLiveData<>(false);

    public LiveData<Calendar> getStartCal() {
        return startCal;
    }

    public LiveData<Calendar> getEndCal() {
        return endCal;
    }

    public long getStartTimeSec() {
        // Integer division truncates the milliseconds, so 1700000000999 ms gives 1700000000 s.
        return startCal.getValue().getTimeInMillis() / 1000;
    }

    public long getEndTimeSec() {
        return endCal.getValue().getTimeInMillis() / 1000;
    }

    public void setStartDate(Calendar start) {
        startCal.setValue(start);
    }

    public void setEndDate(Calendar end) {
        endCal.setValue(end);
    }

    /**
     * Only true changes anything; false leaves the last found address in both fields.
     */
    public void setSearchNearby(boolean searchNearby) {
        if (searchNearby) {
            addressSearchStr.set(NEARBY);
            addressSearchLongStr.set(NEARBY);
        }
    }

    /**
     * The short field takes the locality and the long field the first address line. Either can be
     * null when the geocoder left it out.
     */
    public void setFoundAddress(Address address) {
        addressSearchStr.set(address.getLocality());
        addressSearchLongStr.set(address.getAddressLine(0));
    }

    private static Calendar plus(Calendar cal, int field, int amount) {
        // Cloning lets the result move while the caller's Calendar stays unchanged.
        Calendar result = (Calendar) cal.clone();
        result.add(field, amount);
        return result;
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
