/*
 * Robolectric test that runs the app's start as the launcher would and reports what ends up on
 * screen. It points the client at the local test server, grants location permission and feeds a
 * fixed GPS fix. It then builds OnboardingSequenceActivity and, in turn, each activity that the
 * previous one starts. After a three-second wait it draws the last activity into a PNG and prints
 * the screen's class, its visible texts and any map pin titles. Nothing is asserted, so the test
 * fails only on an exception.
 */
package com.vallenix.aceparking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.aceparking.activities.onboarding.OnboardingSequenceActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.Marker;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the launcher activity as Android would, follows each activity it starts, and writes
 * target/start.png and the texts on screen. The app talks to the stand-in server on this machine; the device stands
 * in Chicago with location allowed. -Dstart.session=guest first signs a guest in, as a later run of the app finds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Must run before any activity is built, so that every request the activities make goes to
        // the test server.
        AceHttpClient client = TestSupport.clientOnServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.8798);
        here.setLongitude(-87.6312);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        if ("guest".equals(System.getProperty("start.session"))) {
            TestSupport.guestSession();
            new TinyDB(app).putBoolean("HAS_LOADED_KEY", true);
        }

        Activity activity = Robolectric.buildActivity(OnboardingSequenceActivity.class).setup().get();
        // Each setup() may start another activity; the loop builds that activity from the started
        // intent until one starts nothing. Only the first intent each activity starts is followed,
        // because the loop then moves on to the new activity.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Fired again once the final activity exists, so a location listener registered during its
        // setup also gets a fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        long until = System.currentTimeMillis() + 3000;
        // Waits three seconds of real time while waitUntil idles the main looper so that server
        // answers can land. waitUntil stops after about 500 ten-millisecond sleeps, so this
        // condition normally holds first.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > until);

        View screen = activity.getWindow().getDecorView();
        // With the configured qualifiers the screen is 411 by 731 dp at xxhdpi, three pixels per
        // dp, so the bitmap is roughly 1233 by 2193 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", written to " + png.getAbsolutePath());
        printTexts(screen);
        MapFragment map = dataSingleton.getInstance().mapFragment;
        // mapFragment is null when the run never reached the map, and its map field stays null
        // until the map is ready, so both must be checked before the pins are read.
        if (map != null && map.map != null) {
            System.out.println("Map pins: " + map.map.getMarkers().size());
            for (Marker marker : map.map.getMarkers()) {
                System.out.println("  " + marker.getTitle());
            }
        }
    }

    /**
     * Depth-first walk that prints every non-empty TextView, button labels included. A view that
     * is not VISIBLE ends the walk at that point, so texts under hidden parents are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
