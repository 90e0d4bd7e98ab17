package com.vallenix.aceparking.databinding;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FragmentReservationBindingTest {

    private static String dateIn(View field) {
        return ((TextView) field.findViewById(R.id.datetime_arrivaltext_text)).getText().toString();
    }

    @Test
    public void theBarAndTheFormShowTheReservationTimesAndFollowAChange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReservationDataViewModel vm = new ReservationDataViewModel();
        FragmentReservationBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_reservation, null, false);
        binding.setReservDateRange(vm);
        binding.setLifecycleOwner(activity);
        binding.executePendingBindings();
        View root = binding.getRoot();

        String start = CartActivity.formatCalendarToDateStr(vm.getStartCal().getValue());
        // the bar's dates sit in the datetime_container that MapFragment recolors
        assertEquals(start, dateIn(root.findViewById(R.id.resheader_startdate).findViewById(R.id.datetime_container)));
        assertEquals(start, dateIn(root.findViewById(R.id.resform_arrive)));
        assertEquals("Current Location", dateIn(root.findViewById(R.id.resform_loc)));

        Calendar end = (Calendar) vm.getStartCal().getValue().clone();
        end.add(Calendar.HOUR_OF_DAY, 5);
        vm.setEndDate(end);
        binding.executePendingBindings();

        assertEquals(CartActivity.formatCalendarToDateStr(end), dateIn(root.findViewById(R.id.resheader_enddate)));
        assertEquals(CartActivity.formatCalendarToDateStr(end), dateIn(root.findViewById(R.id.resform_depart)));
    }
}
