/*
 * Abstract base for map tests. Before each test it points the HTTP client at the test server and
 * stores a guest session. It then resets the shared dataSingleton's menu action, event, lot and
 * location-display state and grants both location permissions. Next it starts MainActivity, waits
 * for the fragment's map, places the device at HERE with a simulated GPS fix, and waits until the
 * chi-monroe pin appears. Subclasses use the helpers to move the device, inject Space lots, find
 * pins by title and check the camera target. The resets run before the activity is built, so no
 * earlier test's lots, event or menu action reach the new screen.
 */
package com.vallenix.aceparking.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The map as a guest finds it: session stored, location allowed, the device placed, the first lots fetched
public abstract class MapScreen {
    // About 90 m from the Monroe Street lot (chi-monroe, Space lot 1002) and 200 m from the LaSalle lot
    protected static final LatLng HERE = new LatLng(41.8800, -87.6305);
    /**
     * JSON for a single Space-service lot, parsed by setSpaceLots into the app's models.Location;
     * its coordinates are strings here, as in the JSON.
     */
    protected static final String MONROE_SPACE_LOT =
            "{\"loc\":\"1002\",\"lat\":\"41.8806\",\"lng\":\"-87.6298\",\"description\":\"Monroe Street Lot\"}";

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same instance the activity and fragment use, so the writes in openMap reach the screen
     * under test.
     */
    protected final dataSingleton data = dataSingleton.getInstance();
    protected AceHttpClient client;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Read back from data.mapFragment after setup, that is, the fragment the running activity
     * registered in the singleton.
     */
    protected MapFragment fragment;

    @Before
    public void openMap() throws Exception {
        client = TestSupport.clientOnServer();
        TestSupport.guestSession();
        data.action = dataSingleton.MenuAction.NONE;
        data.showSelectedEvent = false;
        data.selectedEvent = null;
        data.parkingLots.clear();
        data.displayingLocation = false;
        data.autoDetectPopupTime = null;
        // Granted before the activity is built, so it starts with location already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // setup() drives the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = data.mapFragment;
        // pin() and camera() dereference fragment.map, so they would throw NullPointerException if
        // called before the map is ready.
        TestSupport.waitUntil(() -> fragment.map != null);
        moveDeviceTo(HERE);
        // chi-monroe lies about 90 m from HERE, so its pin appearing shows that the first lot
        // fetch around the placed device has come back.
        TestSupport.waitUntil(() -> pin("chi-monroe") != null);
    }

    // A fix from the device's GPS, as the next one after the location interval
    protected void moveDeviceTo(LatLng position) {
        idleFor(5000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position.latitude);
        fix.setLongitude(position.longitude);
        // The stamp is read after the 5 s idle, so the fix is newer than any earlier one.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the location callbacks that simulateLocation queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The Space service's lots (fetched by their own issue's code): here the Monroe Street lot
    protected void setSpaceLots() {
        // Wrapped in an ArrayList because List.of is immutable; this replaces any earlier
        // data.locations with just the Monroe lot.
        data.locations = new ArrayList<>(List.of(new Gson().fromJson(MONROE_SPACE_LOT, com.vallenix.aceparking.models.Location.class)));
    }

    /**
     * Linear scan returning the first marker with an equal title, or null when none matches;
     * waitUntil treats that null as not yet.
     */
    protected Marker pin(String title) {
        for (Marker marker : fragment.map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    protected LatLng camera() {
        return fragment.map.getCameraPosition().target;
    }

    protected void assertMapAt(LatLng position) {
        // Compares great-circle distance against 1 m, so tiny floating-point drift in the camera
        // target still passes.
        assertTrue(SphericalUtil.computeDistanceBetween(position, camera()) < 1);
    }

    protected void idleFor(long millis) {
        // Runs every main-looper task due within the given span and advances the looper clock by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
