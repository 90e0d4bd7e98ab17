/*
 * Lets the user choose a reservation start and end time and passes them back through
 * dataSingleton. Both time rows open the same date-and-time dialog, and startTimeSelected tells
 * the dialog and its Set handler which time is being edited. After each pick, setTimeDate
 * normalizes the pair and redraws both times and the whole-hour duration. Done copies the times
 * and a selected flag into dataSingleton and then finishes.
 */
package com.vallenix.aceparking.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.singleton.dataSingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReserveTimeActivity extends BaseActivity {


    /**
     * startTime defaults to when the activity object is created. onCreate replaces endTime with
     * now plus 2 hours, so the first display reads "2hrs".
     */
    Date startTime = new Date();
    Date endTime = new Date();
    /**
     * Set by the row click just before showTimeDialog. true means the start is being edited and
     * false means the end.
     */
    boolean startTimeSelected = false;

    /**
     * Redraws both time labels and the duration. The duration is truncated to whole hours: 2h59m
     * shows "2hrs", 1h30m shows "1hr" and 45 minutes shows "0hr", since "s" is added only above
     * one hour.
     */
    void setTimeDate() {
        Calendar cal = Calendar.getInstance();

        // If the user selected an end time that is before the start time, just make the end time
        // start time + 2 hours
        if (endTime.getTime() < startTime.getTime()) {
            cal.setTime(startTime);
            cal.add(Calendar.HOUR, 2);
            endTime = cal.getTime();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd h:mm aa", Locale.US);
        String startTimeStr = sdf.format(startTime);
        String endTimeStr = sdf.format(endTime);

        TextView timetxt1 = (TextView)findViewById(R.id.time1);
        timetxt1.setText(startTimeStr);

        TextView timetxt2 = (TextView)findViewById(R.id.time2);
        timetxt2.setText(endTimeStr);

        // Milliseconds diff
        long diff = endTime.getTime() - startTime.getTime();

        // The end-before-start correction above keeps diff from being negative here.
        int hoursDiff = (int) TimeUnit.MILLISECONDS.toHours(diff);
        String totaltimeStr = hoursDiff + "hr";
        totaltimeStr += hoursDiff > 1 ? "s" : "";

        TextView totalTimeView = (TextView)findViewById(R.id.totaltime);
        totalTimeView.setText(totaltimeStr);
    }

    /**
     * In start mode, days before today are disabled and the picker is preset to the current start.
     * In end mode, dates are limited to the range from start to start plus 24 hours and the picker
     * is preset to the current end. The time presets apply only on API 23 and later, where setHour
     * and setMinute exist.
     */
    public void showTimeDialog() {

        final View dialogView = View.inflate(this, R.layout.date_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(
                ReserveTimeActivity.this).create();

        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        // Set date limits and the initial time
        if (startTimeSelected) {
            datePicker.setMinDate(new Date().getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(cal.get(Calendar.MINUTE));
            }
        } else {
            // endtime can be at most startTime + 24 hours
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            cal.add(Calendar.HOUR, 24);
            datePicker.setMaxDate(cal.getTimeInMillis());
            datePicker.setMinDate(startTime.getTime());
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(cal2.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(cal2.get(Calendar.MINUTE));
            }
        }

        (dialogView.findViewById(R.id.set)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

                Calendar cal = Calendar.getInstance();
                // Only year, month, day, hour and minute are set, so seconds and milliseconds keep
                // the values from Calendar.getInstance.
                cal.set((datePicker).getYear(),
                        (datePicker).getMonth(),
                        (datePicker).getDayOfMonth(),
                        timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute());

                if (startTimeSelected) {
                    // Picking a new start discards any earlier end and resets it to start plus 2
                    // hours.
                    startTime = cal.getTime();

                    // endtime should be startTime + 2 hours
                    cal = Calendar.getInstance();
                    cal.setTime(startTime);
                    cal.add(Calendar.HOUR, 2);
                    endTime = cal.getTime();
                } else {
                    // The end is clamped to start plus 24 hours. With a 9:00 start, an end picked
                    // for 11:00 the next day becomes 9:00 the next day. The reused cal is reset to
                    // startTime first.
                    endTime = cal.getTime();
                    // endtime can be at most startTime + 24 hours
                    cal.setTime(startTime);
                    cal.add(Calendar.HOUR, 24);
                    if (endTime.after(cal.getTime())) {
                        endTime = cal.getTime();
                    }
                }
                // setTimeDate also moves an end that falls before the start to start plus 2 hours.
                setTimeDate();
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_time);

        ((TextView)findViewById(R.id.head_text)).setText(R.string.reservetime_title);
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, 2);
        endTime = cal.getTime();

        ((Global) getApplication()).trackEvent("view screen", "reserve","reserve");

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.time1option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimeSelected = true;
                showTimeDialog();
            }
        });

        findViewById(R.id.time2option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimeSelected = false;
                showTimeDialog();
            }
        });

        // Publishes the chosen times and reserveTimeSelected to dataSingleton, then closes the
        // screen.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSingleton.getInstance().startTime = startTime;
                dataSingleton.getInstance().endTime = endTime;
                dataSingleton.getInstance().reserveTimeSelected = true;
                finish();
            }
        });

        // Draws the initial values before the user picks anything.
        setTimeDate();
    }
}
