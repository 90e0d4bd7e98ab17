/*
 * Checks the reservation-ending alarm from end to end. With the notification preference stored as
 * on, a purchase through Checkout schedules an alarm 15 minutes before the reservation's
 * departure. Firing that alarm starts MyAlarmService, whose notification opens MainActivity, and
 * MainActivity then starts LotDetailFullActivity with the purchased lot selected. Without the
 * preference, the purchase schedules no alarm at all.
 */
package com.vallenix.aceparking.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.Checkout;
import com.vallenix.aceparking.activities.LotDetailFullActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmReceiverTest {

    @Test
    public void aPurchaseSetsTheEndingAlarmWhoseNotificationOpensTheReservationsLot() throws Exception {
        // Written before the purchase, since the alarm is scheduled as part of buying.
        new TinyDB(Checkout.app()).putBoolean("IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP", true);
        Checkout.buy("chi-wacker");
        Reservation bought = Checkout.reservations().get(0);

        ShadowAlarmManager alarms = shadowOf(Checkout.app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Departure is in seconds: e.g. 1,000,000 s gives 1,000,000,000 ms minus 900,000 ms, a
        // trigger at 999,100,000 ms.
        assertEquals(bought.getDepartureTime() * 1000L - 15 * 60 * 1000L, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The fired alarm only records a service start; the service is built from that intent and
        // run by hand here.
        Robolectric.buildService(MyAlarmService.class, shadowOf(Checkout.app()).getNextStartedService()).create().startCommand(0, 1);

        Notification notification = shadowOf(Checkout.app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the one the PendingIntent brings to the front.
        Intent open = opens[opens.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // MainActivity starts the detail screen asynchronously, so the test polls for it.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LotDetailFullActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("chi-wacker", dataSingleton.getInstance().mapDataViewModel.selectedParkingLot.get().getLocationId());
    }

    @Test
    public void noAlarmIsSetWhenReservationEndingNotificationsAreOff() throws Exception {
        Checkout.buy("chi-wacker");

        // The list is checked empty, meaning no alarm of any kind was scheduled.
        assertTrue(shadowOf(Checkout.app().getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }
}
