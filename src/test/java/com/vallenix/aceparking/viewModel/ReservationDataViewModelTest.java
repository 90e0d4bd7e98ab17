package com.vallenix.aceparking.viewModel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReservationDataViewModelTest {

    private static Calendar at(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(2030, Calendar.MAY, 4, hour, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    @Test
    public void searchTimesAreInSeconds() {
        ReservationDataViewModel vm = new ReservationDataViewModel();
        vm.setStartDate(at(9, 0));
        vm.setEndDate(at(17, 0));

        assertEquals(at(9, 0).getTimeInMillis() / 1000, vm.getStartTimeSec());
        assertEquals(8 * 3600, vm.getEndTimeSec() - vm.getStartTimeSec());
    }
}
