/*
 * A started service that posts a notification carrying a reservation id and, on Android O and
 * later, runs in the foreground with that notification. onStartCommand reads the id from the
 * starting intent and passes it to sendNotification. sendNotification builds the notification,
 * registers the channel on newer versions, posts the notification and returns it for
 * startForeground.
 */
package com.vallenix.aceparking.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;

public class MyAlarmService extends Service {

    public MyAlarmService() { }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = sendNotification("test", intent.getStringExtra(MainActivity.EXTRA_KEY_RESERVATION_ID));
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Uses id 100, the same id sendNotification posts under, so both calls refer to one
            // notification slot.
            startForeground(100, notification);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    private Notification sendNotification(String message, String reservationId) {

        PendingIntent contentIntent;
        Intent notificationIntent = new Intent(this.getApplicationContext(), MainActivity.class).putExtra(MainActivity.EXTRA_KEY_RESERVATION_ID, reservationId);                                    // Open the Main Activity
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds MainActivity's declared parent activities to the stack, so Back from the opened
        // screen follows that hierarchy.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the latest reservation id.
        contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.notificationsmall)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.notification)
                )
                .setContentTitle("Northgate Lots")
                .setContentText(message)
                .setContentIntent(contentIntent);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            notificationBuilder.setChannelId("my_channel_01");
        }
        notificationBuilder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before notify; creating it again with the
        // same id does not add a second channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "my_channel", importance);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(100, notificationBuilder.build());
        return notificationBuilder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
