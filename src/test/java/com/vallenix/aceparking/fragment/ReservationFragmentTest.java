/*
 * Drives the reservation form over a map screen started by LotScreens. It opens the collapsed bar
 * and picks arrival and departure through the date-and-time dialog, then taps the location field
 * and searches again. The first test checks that the picks land in ReservationDataViewModel,
 * appear formatted in the fields and come back as the first reservation's arrival and departure on
 * the fetched lots. Further tests check that a departure before the arrival ends in the error
 * toast, and that an employee's block count multiplies chi-lasalle's base price.
 */
package com.vallenix.aceparking.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.vallenix.aceparking.LotScreens;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.SearchActivity;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.LotData;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReservationFragmentTest {

    /**
     * The arrive and depart fields share this inner view id, so one helper reads either field's
     * shown text.
     */
    private static String text(View field) {
        return ((TextView) field.findViewById(R.id.datetime_arrivaltext_text)).getText().toString();
    }

    // The user picks a day and time in the reservation picker and taps OK
    private static void pick(Activity activity, int field, int daysAhead, int hour) {
        // Clicking the field opens the picker; getLatestDialog returns it as the most recently
        // shown dialog.
        activity.findViewById(field).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Today in the default time zone plus daysAhead days, e.g. tomorrow for 1; the zero-based
        // Calendar.MONTH goes straight into updateDate, which expects the same.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) dialog.findViewById(R.id.dlg_reserv_picker_date)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(R.id.dlg_reserv_picker_time)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.dlg_reserv_picker_time)).setMinute(0);
        // The positive button commits the picked date and time to the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theFormPicksTimesAndLocationAndSearchesAgain() throws Exception {
        // Started with null rather than LotScreens.EMPLOYEE, which is why the block-count field is
        // expected hidden.
        MainActivity activity = LotScreens.startOnMap(null).get();
        ReservationDataViewModel times = dataSingleton.getInstance().reservationDataViewModel;

        // Tapping the collapsed bar swaps it for the full form.
        activity.findViewById(R.id.fragment_reservation_bar).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_reservation_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_reservation_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.resform_resblock).getVisibility()); // no employee decal

        pick(activity, R.id.resform_arrive, 1, 9);
        pick(activity, R.id.resform_depart, 1, 13);
        LotScreens.settle();
        // Arrival 9:00 and departure 13:00 on the same day tomorrow give a four-hour window.
        assertEquals(9, times.getStartCal().getValue().get(Calendar.HOUR_OF_DAY));
        assertEquals(13, times.getEndCal().getValue().get(Calendar.HOUR_OF_DAY));
        assertEquals(CartActivity.formatCalendarToDateStr(times.getStartCal().getValue()), text(activity.findViewById(R.id.resform_arrive)));
        assertEquals(CartActivity.formatCalendarToDateStr(times.getEndCal().getValue()), text(activity.findViewById(R.id.resform_depart)));

        activity.findViewById(R.id.resform_loc).performClick();
        // Only the started intent is checked; the test never returns from SearchActivity.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.reserveheader_search_btn).performClick();
        LotScreens.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_reservation_form).getVisibility());
        // Any lot will do, because the expected times are the searched ones whichever lot comes
        // first.
        LotData lot = dataSingleton.getInstance().parkingLots.iterator().next();
        // getStartTimeSec is in seconds, the same unit as the reservation's arrival time.
        assertEquals(times.getStartTimeSec(), (long) lot.getPriceInfo().getReservations().get(0).getArrivalTime());
        assertEquals(times.getEndTimeSec(), (long) lot.getPriceInfo().getReservations().get(0).getDepartureTime());
    }

    @Test
    public void aDepartureBeforeTheArrivalIsRefusedByTheSearch() throws Exception {
        MainActivity activity = LotScreens.startOnMap(null).get();
        activity.findViewById(R.id.fragment_reservation_bar).performClick();
        pick(activity, R.id.resform_arrive, 1, 13);
        pick(activity, R.id.resform_depart, 1, 9);
        LotScreens.settle();
        // Clears earlier toasts so the assertion below sees only what the search produced.
        ShadowToast.reset();

        activity.findViewById(R.id.reserveheader_search_btn).performClick();
        LotScreens.settle();
        assertEquals("Sorry, there was an error requesting parking lot info. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmployeePicksHowManyBlockReservations() throws Exception {
        // Starting as an employee makes the block-count field visible on the form.
        MainActivity activity = LotScreens.startOnMap(LotScreens.EMPLOYEE).get();
        activity.findViewById(R.id.fragment_reservation_bar).performClick();
        View blockField = activity.findViewById(R.id.resform_resblock);
        assertEquals(View.VISIBLE, blockField.getVisibility());

        blockField.performClick();
        AlertDialog counts = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the item at index 6, which the assertions below expect to mean six reservations.
        shadowOf(counts).clickOnItem(6);
        LotScreens.settle();
        assertEquals(6, (int) dataSingleton.getInstance().reservationDataViewModel.resBlockManyReservations.get());
        assertEquals("6", ((TextView) blockField.findViewById(R.id.resblock_field_text)).getText().toString());

        activity.findViewById(R.id.reserveheader_search_btn).performClick();
        LotScreens.settle();
        // Only chi-lasalle's price is checked: 6 reservations at 1600 each give 9600.
        for (LotData lot : dataSingleton.getInstance().parkingLots) {
            if (lot.getLocationId().equals("chi-lasalle")) {
                assertEquals(6 * 1600, (int) lot.getPriceInfo().getReservations().get(0).getBasePrice());
            }
        }
        // Guards the loop above, which would pass without checking anything if chi-lasalle were
        // missing.
        assertTrue(dataSingleton.getInstance().parkingLots.stream().anyMatch(l -> l.getLocationId().equals("chi-lasalle")));
    }
}
