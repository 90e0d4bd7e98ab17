/*
 * Shows a dialog that lets the user pick a reservation date and time, and passes the choice to a
 * callback. show builds the dialog, seeding the pickers from the current reservation and limiting
 * dates to the coming 60 days. The dialog is kept in a field so dismiss can close it later.
 */
package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.vallenix.aceparking.R;

import java.util.Calendar;

public class ReservationDateTimePickerDialog {
    public interface DlgResponse {
        void responseCallback(Calendar selectedDate);
    }

    /**
     * A second call to show replaces this reference, so dismiss closes only the latest dialog.
     */
    private AlertDialog alert;   // We need to be able to create then dismiss same object

    public ReservationDateTimePickerDialog() {
    }

    public void show(Context context, String title, Calendar curReservationTime, DlgResponse response) {
        View view = View.inflate(context, R.layout.layout_reservation_datetime_picker, null);
        final DatePicker datePicker = view.findViewById(R.id.dlg_reserv_picker_date);
        final TimePicker timePicker = view.findViewById(R.id.dlg_reserv_picker_time);
        datePicker.updateDate(curReservationTime.get(Calendar.YEAR), curReservationTime.get(Calendar.MONTH), curReservationTime.get(Calendar.DAY_OF_MONTH));
        // The earliest date allowed is the moment show runs, so past days cannot be picked.
        Calendar minDate = Calendar.getInstance();
        datePicker.setMinDate(minDate.getTimeInMillis());
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_MONTH,60);   // Limit requests to 60 days out
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        timePicker.setHour(curReservationTime.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(curReservationTime.get(Calendar.MINUTE));

        alert = new AlertDialog.Builder(context,R.style.DateTimePicker)  // the second arg sets the style for the dialog
                .setView(view)
                .setTitle(title)
                .setNegativeButton("Cancel", (dialog, which) -> {
                    // do nothing
                })
                .setPositiveButton("OK", (dialog, which) -> {
                    // set with five fields leaves SECOND and MILLISECOND at the values from this
                    // instant, so the result is not rounded to the minute.
                    Calendar dateTime = Calendar.getInstance();
                    dateTime.set(datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth(),
                            timePicker.getHour(),
                            timePicker.getMinute());

                    // Cancel leaves the callback uncalled, so the caller hears back only when the
                    // user presses OK.
                    response.responseCallback(dateTime);
                })
                .create();
        alert.show();
        // The background colour is applied once the dialog is showing, so getWindow is called on a
        // dialog that is already on screen.
        alert.getWindow().setBackgroundDrawableResource(R.color.dialogBlue);
    }

    public void dismiss() {
        if (alert != null) {
            alert.dismiss();
            // Clearing the reference makes a repeated dismiss call do nothing.
            alert = null;
        }
    }
}
