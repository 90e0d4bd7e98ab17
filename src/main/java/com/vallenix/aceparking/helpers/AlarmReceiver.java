/*
 * Receives the alarms set by scheduleReservationEndingAlarms and forwards each one, with all of
 * its extras, to MyAlarmService. Scheduling reads the notification setting and a running alarm
 * counter from TinyDB. It sets one exact wake-up alarm for each reservation whose alarm time is
 * still ahead, then saves the advanced counter.
 */
package com.vallenix.aceparking.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vallenix.aceparking.activities.MainActivity;

import io.swagger.client.model.Reservation;

import java.util.List;

// Fires 15 minutes before a reservation ends: MyAlarmService posts the "reservation ending" notification, which opens
// MainActivity on the reservation's lot.
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 15 × 60 × 1000 = 900000 ms.
     */
    private static final long MINUTES_BEFORE_END_MS = 15 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying every extra passes the reservation id on to the service.
        Intent service = new Intent(context, MyAlarmService.class).putExtras(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the service is started as a foreground service, so it must call
            // startForeground soon after starting.
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    // Like Global.scheduleAllNotifications: one alarm per reservation, counted in "alarms" so that they can be cancelled
    public static void scheduleReservationEndingAlarms(Context context, List<Reservation> reservations) {
        TinyDB tinyDB = new TinyDB(context);
        // With the setting off, nothing is scheduled and the counter is left as it was.
        if (!tinyDB.getBoolean("IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP")) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Continuing from the stored count gives each new alarm a request code not used before;
        // with FLAG_UPDATE_CURRENT, a reused code would overwrite the older alarm.
        int alarmIndex = tinyDB.getInt("alarms");
        for (Reservation reservation : reservations) {
            // Departure time is in seconds, e.g. 1000000 s → 1000000000 ms − 900000 = 999100000
            // ms.
            long alarmTime = reservation.getDepartureTime() * 1000L - MINUTES_BEFORE_END_MS;
            // Reservations ending within 15 minutes, or already past, get no alarm and use up no
            // index.
            if (alarmTime > System.currentTimeMillis()) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmIndex,
                        new Intent(context, AlarmReceiver.class).putExtra(MainActivity.EXTRA_KEY_RESERVATION_ID, reservation.getReservationId()),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                alarmIndex++;
            }
        }
        // The count is saved once, after the loop.
        tinyDB.putInt("alarms", alarmIndex);
    }
}
