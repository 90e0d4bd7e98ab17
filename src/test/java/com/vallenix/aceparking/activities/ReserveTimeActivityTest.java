/*
 * Checks the arrival and departure picker screen. In the first test a chosen departure prices a
 * lot from rates stored in dataSingleton; in the second a departure on the next day but at a later
 * hour is cut to 24 hours. Both open the picker dialog from an option row, set its date and time
 * pickers, press set, and then press done. Done writes the price or the start and end times read
 * here from the singleton.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.fragment.EventsFragmentTest;
import com.vallenix.aceparking.models.Location;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.space.SpaceMapFragment;
import com.vallenix.aceparking.space.SpaceMapFragmentTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReserveTimeActivityTest {

    @Test
    public void departureSetsThePriceOfTheLot() throws Exception {
        // the Space service's rates of the lot, kept as the app keeps them
        dataSingleton.getInstance().locations = new ArrayList<>(List.of(new Gson().fromJson(
                "{loc:'1002',lat:'41.8806',lng:'-87.6298',rates:[{hours:2,rate:'12.00'},{hours:10,rate:'24.00'}]}", Location.class)));
        // The locations are saved through the application before any activity is built, so the
        // screens opened next start from this lot's rates.
        dataSingleton.getInstance().saveLocations(RuntimeEnvironment.getApplication());
        // The helpers of the events and map tests walk through the events screen to the lot list
        // of an event.
        ActivityController<MainActivity> main = EventsFragmentTest.openEvents();
        EventsFragmentTest.findEvents(main.get(), 0);
        SpaceMapFragment lots = SpaceMapFragmentTest.openEvent(main.get(), 1);
        ((ListView) lots.getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Row 0 of the lot list is chosen, then purchase starts the time screen. main is paused
        // and stopped as it would be beneath that screen.
        lots.getView().findViewById(R.id.purchase).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();

        ReserveTimeActivity reserve = Robolectric.buildActivity(ReserveTimeActivity.class, next).setup().get();
        reserve.findViewById(R.id.time2option).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar departure = Calendar.getInstance();
        // The departure is five hours from now, which is over the 2-hour rate and within the
        // 10-hour one, so the test expects 24.00. Reading the date from the same calendar keeps a
        // rollover past midnight right.
        departure.add(Calendar.HOUR, 5);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(departure.get(Calendar.YEAR), departure.get(Calendar.MONTH), departure.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(departure.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(departure.get(Calendar.MINUTE));
        picker.findViewById(R.id.set).performClick();
        reserve.findViewById(R.id.done).performClick();
        // Restarting main lets the lot list redraw its purchase label with the new price.
        main.restart().resume();

        // the label names the validation when the Space service's rates say the lot validates
        assertTrue(((Button) lots.getView().findViewById(R.id.purchase)).getText().toString().endsWith("for $24.00"));
        // The price is kept as a double in dollars and compared exactly.
        assertEquals(24.0, dataSingleton.getInstance().price, 0);
    }

    @Test
    public void aDepartureOnTheLastDayLaterInTheDayIsKeptWithin24Hours() {
        // Built without an intent, since only the pickers and done are used.
        ReserveTimeActivity reserve = Robolectric.buildActivity(ReserveTimeActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Arrival is tomorrow at 10:00 and departure the day after at 11:00, which is 25 hours
        // apart.
        pick(reserve, R.id.time1option, day, 10);
        day.add(Calendar.DAY_OF_MONTH, 1);
        pick(reserve, R.id.time2option, day, 11);
        reserve.findViewById(R.id.done).performClick();

        // 24 hours in milliseconds is 24 × 3,600,000 = 86,400,000.
        assertEquals(24 * 3600000L, dataSingleton.getInstance().endTime.getTime() - dataSingleton.getInstance().startTime.getTime());
    }

    /**
     * Opens the dialog of the given option row and sets it to the given day at hour:00.
     */
    private static void pick(ReserveTimeActivity reserve, int option, Calendar day, int hour) {
        reserve.findViewById(option).performClick();
        // Takes the latest dialog, so each option must be picked in turn before the next dialog
        // opens.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(0);
        picker.findViewById(R.id.set).performClick();
    }
}
