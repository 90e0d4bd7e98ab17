/*
 * Application subclass that records itself as a static instance and sets up Google Analytics and
 * Tag Manager at startup. getPurchases fetches the user's purchases from the server into the
 * shared dataSingleton list, then calls scheduleAllNotifications. That method rebuilds expiry
 * alarms from the list. The TinyDB key "alarms" carries the number of alarms scheduled last time,
 * so each run can cancel them before scheduling new ones. trackEvent sends each event both as an
 * Analytics hit and as a Tag Manager data layer push.
 */
package com.vallenix.aceparking.application;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.vallenix.aceparking.helpers.AlarmReceiver;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Global extends MultiDexApplication {
    /**
     * Null until onCreate runs; getInstance returns it.
     */
    private static Global mInstance;
    private static final String LOG_TAG = Global.class.getCanonicalName();
    public static final String logTag = "GLOBAL";

    public static int width;

    public static synchronized Application getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {


        Log.e(LOG_TAG, "App NOT in DEBUG");

        super.onCreate();


        Log.d(logTag, "Application Created");

        mInstance = this;

        // AnalyticsTrackers must be initialized before getInstance is used; the get call then
        // creates the APP tracker at startup.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        TagManager.getInstance(this).setVerboseLoggingEnabled(true);

    }

    void scheduleAllNotifications(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        // Count written by the previous run; request codes 0 to alarmsCount - 1 identify the
        // alarms to cancel.
        int alarmsCount = tinyDB.getInt("alarms");
        boolean isEnabled = tinyDB.getBoolean("IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP");

        //unschedule all alarms first
        if (alarmsCount > 0)
            for (int i = 0; i < alarmsCount; i++) {
                Intent notifyIntent = new Intent(context, AlarmReceiver.class);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                // Rebuilding a PendingIntent with the same request code and an equal intent
                // returns the existing one, so cancel removes the alarm scheduled under that code.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context, i, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);
            }

        //if the user don't want to get notifications don't schedule
        if (!isEnabled)
            return;


        int alarmIndex = 0;

        for (JSONObject purchase : dataSingleton.getInstance().purchases) {
            try {
                // A purchase missing either field throws JSONException and is skipped, and the
                // loop continues with the rest.
                String arrival = purchase.getString("arrival_time");
                String departure = purchase.getString("departure_time");

                final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
                // Times are parsed in the device's default time zone; a parse failure skips only
                // that purchase.
                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

                try {
                    Date arrivalTime = dateFormat.parse(arrival);
                    Date departureTime = dateFormat.parse(departure);
                    Date now = new Date();

                    //only schedule if is in already in parking time slot
                    if (now.after(arrivalTime) && now.before(departureTime)) {
                        //schedule
                        Intent notifyIntent = new Intent(context, AlarmReceiver.class);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                        // alarmIndex gives each scheduled alarm its own request code, so they
                        // don't replace each other.
                        PendingIntent pendingIntent =
                                PendingIntent.getBroadcast(context, alarmIndex, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(departureTime);
                        // 15 min before the expiration time
                        cal.add(Calendar.MINUTE, -15);
                        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm
                        // fires.
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

                        // Incremented only for scheduled alarms, so the codes stay contiguous from
                        // 0.
                        alarmIndex++;
                    }
                } catch (ParseException e) {
                    Log.e(LOG_TAG, Log.getStackTraceString(e));
                }

            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }

        // Stored so the next call knows how many request codes to cancel.
        tinyDB.putInt("alarms", alarmIndex);


    }

    public void getPurchases(Context context) {
        RequestParams requestParams = new RequestParams();

        TinyDB prefs = new TinyDB(context);
        // The list is emptied before the request, so it stays empty until a successful response
        // arrives, and stays empty if none does.
        dataSingleton.getInstance().purchases.clear();

        // The id parameter is sent only when a stored user id is present.
        if (!prefs.getString("userID3").isEmpty()) {
            requestParams.put("id", prefs.getString("userID3"));
        }
        // Only the JSONArray success callback is overridden; other response shapes and failures
        // leave the list empty and schedule nothing.
        SpaceHttpClient.post("purchases", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // optJSONObject adds null for any array element that is not a JSON object.
                for (int i = 0; i < response.length(); i++) dataSingleton.getInstance().purchases.add(response.optJSONObject(i));
                // Runs after the list is filled, so scheduling sees the fresh purchases.
                scheduleAllNotifications(context);
            }
        });
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking event
     *
     * @param action   sent as the event action and hit type
     * @param category sent as the event category
     * @param label    label
     */
    public void trackEvent(String action, String category, String label) {


        // Build and send an Event.
        Tracker t = getGoogleAnalyticsTracker();

        // action is used both as the Analytics event action and as the data layer's "hit-type".
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());

        TagManager tagManager = TagManager.getInstance(mInstance);
        DataLayer edl = tagManager.getDataLayer();

        // Pushes the same event to the Tag Manager data layer under the keys "label", "hit-type"
        // and "category".
        edl.push(DataLayer.mapOf("label", label, "hit-type", action, "category", category));

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // Only logs; no memory is released here.
        Log.e(LOG_TAG, "Application has low memory");

    }
}
