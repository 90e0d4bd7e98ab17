package com.vallenix.aceparking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.AuthenticateUserParams;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// What the lot screens' tests share: the app started on the map with a stored session, the device standing between
// the Monroe Street Lot and the LaSalle garage (both within the map's first search), and taps on the map's pins.
public final class LotScreens {
    public static final String EMPLOYEE = "sam.rivera@aceparking.example"; // the data file gives this user a decal

    // A guest (email null), or the employee signed up (or in) through the app's client; stored as a later start finds it
    public static ActivityController<MainActivity> startOnMap(String email) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AceHttpClient client = TestSupport.clientOnServer();
        Object user;
        if (email == null) {
            user = TestSupport.<UserResponse>answer(cb -> client.guestLogin(app, cb));
        } else {
            UserPostParams params = new UserPostParams();
            params.setEmail(email);
            params.setPassword("secret12");
            // The server outlives a single test, so the employee may already exist. Sign-up then
            // answers with an AceError, and this falls back to logging in with the same password.
            user = TestSupport.<UserResponse>answer(cb -> client.createUser(app, params, cb));
            if (user instanceof AceError) {
                user = TestSupport.<UserResponse>answer(cb -> client.authenticateUser(app,
                        AuthenticateUserParams.builder().email(email).password("secret12").build(), cb));
            }
        }
        // If logging in fails as well, this cast throws and the test stops here.
        TestSupport.keepSession((UserResponse) user, email == null);
        // A guest gets an empty decal, not null.
        new TinyDB(app).putString("EMPLOYEE_DECAL", email == null ? "" : ((UserResponse) user).getEmployeeDecal());
        // dataSingleton keeps its state between tests in the same JVM, so lots, menu action and
        // event selection are reset before the activity starts.
        dataSingleton.getInstance().parkingLots.clear();
        dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
        dataSingleton.getInstance().showSelectedEvent = false;

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.87975);
        here.setLongitude(-87.63115);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Sent once before setup so a location already exists, and again after setup for listeners
        // registered while the activity started.
        shadowOf(locations).simulateLocation(here);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(locations).simulateLocation(here);
        // Waits for both lots' pins, settling at most 10 times. It returns without failing if they
        // never come; the caller's assertions catch that.
        for (int i = 0; i < 10 && map().getMarkers().size() < 2; i++) {
            settle();
        }
        return main;
    }

    public static GoogleMap map() throws InterruptedException {
        // One-element array, because the lambda can only write to an effectively final variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) dataSingleton.getInstance().mapFragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        TestSupport.waitUntil(() -> map[0] != null);
        return map[0];
    }

    // A user's tap on the lot's pin
    public static void tapLot(String locationId) throws InterruptedException {
        for (Marker marker : map().getMarkers()) {
            // A pin's title is the lot's location id. Every matching pin is clicked, and a pin
            // with a null title throws here.
            if (marker.getTitle().equals(locationId)) {
                map().performMarkerClick(marker);
            }
        }
        settle();
    }

    // Lets the app's timers run and the server answer
    public static void settle() throws InterruptedException {
        // idleFor moves the looper clock ahead 1.1 s, so delayed posts run. The five real 100 ms
        // sleeps (about 0.5 s) give OkHttp's threads time to answer, and each idle runs what they
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
