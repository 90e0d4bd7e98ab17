/*
 * Turns geofencing intents into notifications. On Android O and later, onCreate creates the
 * notification channel and starts the service in the foreground. onHandleIntent then posts one
 * notification for each triggering geofence of an error-free enter event, using the geofence's
 * request id as the text. buildNotification gives every notification the same content intent,
 * which opens MainActivity.
 */
package com.vallenix.aceparking.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

// Posts the "lot nearby" message of each lot geofence the user enters (MapFragment names each geofence by its message)
public class GeofenceTransitionsIntentService extends IntentService {

    /**
     * Used both to create the channel and to tag each notification with it on Android O and later.
     */
    private static final String CHANNEL_ID = "my_channel_01";

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later the channel has to exist before any notification is built with this id.
        // The foreground notification uses id 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "my_channel", NotificationManager.IMPORTANCE_HIGH));
            startForeground(100, buildNotification("Checking for nearby lots"));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Error events, exits and dwells all return here without posting anything.
        if (geofencingEvent.hasError() || geofencingEvent.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // The id comes from the request id's hash, so entering the same geofence again
            // replaces its earlier notification instead of adding one; two request ids with equal
            // hashes also replace each other.
            notificationManager.notify(geofence.getRequestId().hashCode(), buildNotification(geofence.getRequestId()));
        }
    }

    private Notification buildNotification(String message) {
        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification one shared
        // PendingIntent to MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.notificationsmall)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The channel id is set only where the channel was created in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }
}
