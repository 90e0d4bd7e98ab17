/*
 * Exercises the map screen using the activity, controller, map fragment, shared data, client and
 * app inherited from MapScreen, along with its pin, idle, camera-check and device-move helpers.
 * Tests drive the screen through the head menu, camera moves, marker and map clicks, and
 * reservations bought through the client. They then check pins, the lot modal, the overlap
 * warning, started intents, the geofence service and posted notifications. Many steps copy what
 * another screen leaves in dataSingleton, such as a selected event or a favorite action, then
 * pause and resume the controller so the fragment acts on it.
 */
package com.vallenix.aceparking.fragment;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.AutoDetectActivity;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.EventMultiDateSelectActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.geofence.GeofenceTransitionsIntentService;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import io.swagger.client.model.City;
import io.swagger.client.model.Event;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPostParams;
import io.swagger.client.model.ReservationRequest;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// Native graphics: the cart badge sizes its text by measuring it
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest extends MapScreen {
    /**
     * A point by the chi-lasalle lot, which has no pin at the first fix but gets one once the
     * camera pans here.
     */
    private static final LatLng LASALLE = new LatLng(41.8789, -87.6325);

    private View view(int id) {
        // Ids are looked up inside the current fragment's view, so a reassigned fragment field
        // changes which view is searched.
        return fragment.getView().findViewById(id);
    }

    /**
     * Opens the head menu and clicks every row whose text equals item. If no row matches, nothing
     * is clicked and the dialog stays open.
     */
    private void menu(String item) {
        activity.findViewById(R.id.head_menu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
    }

    /**
     * Buys a reservation at chi-monroe for a newly created vehicle with plate ACE123. start and
     * end are epoch seconds narrowed to int, and a non-null block makes it a block purchase of
     * that count. Each client call goes through TestSupport.answer, whose result is cast to the
     * expected type.
     */
    private void reserve(long start, long end, Integer block) throws Exception {
        VehicleProto car = new VehicleProto();
        car.setVehicleLicensePlate("ACE123");
        Vehicle vehicle = (Vehicle) TestSupport.<Vehicle>answer(cb -> client.createVehicle(app, car, cb));
        ReservationPostParams params = new ReservationPostParams();
        params.setPurchaseMethod(ReservationPostParams.PurchaseMethodEnum.GOOGLE_PAY);
        params.setVehicleId(vehicle.getVehicleId());
        params.setReservations(List.of(new ReservationRequest().locationId("chi-monroe").dateStart((int) start).dateEnd((int) end).blockPurchaseAmount(block)));
        TestSupport.<List<Reservation>>answer(cb -> client.purchaseReservations(app, params, cb));
    }

    @Test
    public void theFirstFixShowsTheLotsAroundAsPinsAndAPanFetchesTheView() throws Exception {
        assertNotNull(pin("chi-monroe"));
        assertNull(pin("chi-lasalle"));

        // Moves the camera to a zoomed view over chi-lasalle, outside the area fetched at the
        // first fix.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LASALLE, 17));
        // Idling a second lets the work that follows the camera move run before the wait polls for
        // the new pin.
        idleFor(1000);
        waitUntil(() -> pin("chi-lasalle") != null);

        assertNotNull(pin("chi-lasalle"));
    }

    @Test
    public void aLotFetchedAgainWithChangedDataIsKeptOnce() throws Exception {
        // A block purchase of 5 for the chosen times gives chi-monroe a block reservation, which
        // changes its data on the next fetch.
        reserve(data.reservationDataViewModel.getStartTimeSec(), data.reservationDataViewModel.getEndTimeSec(), 5);
        // Panning to the same spot fetches the lot again.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 16));
        idleFor(1000);
        waitUntil(() -> data.parkingLots.stream().anyMatch(lot -> lot.isUserHasExistingBlockReservations()));

        // However many times it is fetched, chi-monroe must appear in parkingLots exactly once.
        assertEquals(1, data.parkingLots.stream().filter(lot -> lot.getLocationId().equals("chi-monroe")).count());
    }

    @Test
    public void tappingAPinOpensItsLotsModalAndTappingTheMapClosesIt() {
        fragment.map.performMarkerClick(pin("chi-monroe"));

        assertEquals("chi-monroe", data.mapDataViewModel.selectedParkingLot.get().getLocationId());
        assertEquals(View.VISIBLE, view(R.id.fragment_lot_detail_container).getVisibility());

        // A tap on the map itself, here at the user's position, closes the modal.
        fragment.map.performMapClick(HERE);
        assertEquals(View.GONE, view(R.id.fragment_lot_detail_container).getVisibility());
    }

    @Test
    public void recenterReturnsToTheUserAndTheCartButtonWithItsBadgeOpensTheCart() {
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LASALLE, 17));
        // Idling delivers the camera move before recenter is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.location).performClick();
        assertMapAt(HERE);

        // Adding a cart entry shows the badge without any click; the first known lot with now as
        // start and end is enough.
        data.cartViewModel.addCartEntry(new CartEntry(data.parkingLots.iterator().next(), Calendar.getInstance(), Calendar.getInstance()));
        assertEquals(View.VISIBLE, view(R.id.navbarmap_cartmany).getVisibility());
        view(R.id.navbarmap_cart_container).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReservationOverlappingTheChosenTimesShowsTheWarning() throws Exception {
        ReservationDataViewModel times = data.reservationDataViewModel;
        // The reservation starts 1800 s (30 minutes) after the chosen start and ends 3600 s after
        // the chosen end, so it overlaps them.
        reserve(times.getStartTimeSec() + 1800, times.getEndTimeSec() + 3600, null);

        // Pausing and resuming makes the fragment check reservations against the chosen times
        // again.
        controller.pause().resume();
        waitUntil(() -> view(R.id.fragmap_warningpopup).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, view(R.id.fragmap_warningpopup).getVisibility());
    }

    @Test
    public void aReservationOfTheSameTimesShowsTheWarning() throws Exception {
        reserve(data.reservationDataViewModel.getStartTimeSec(), data.reservationDataViewModel.getEndTimeSec(), null);

        controller.pause().resume();
        waitUntil(() -> view(R.id.fragmap_warningpopup).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, view(R.id.fragmap_warningpopup).getVisibility());
    }

    @Test
    public void theWarningFollowsTheChosenTimes() throws Exception {
        ReservationDataViewModel times = data.reservationDataViewModel;
        Calendar start = times.getStartCal().getValue(), end = times.getEndCal().getValue();
        // Bought from one to two hours after the chosen end, so it does not overlap the chosen
        // window.
        reserve(times.getEndTimeSec() + 3600, times.getEndTimeSec() + 7200, null);
        Calendar later = (Calendar) end.clone();
        later.add(Calendar.MINUTE, 30);
        Calendar laterEnd = (Calendar) end.clone();
        laterEnd.add(Calendar.HOUR_OF_DAY, 3);

        // The new window runs from end + 30 minutes to end + 3 hours, which contains the
        // reservation from end + 1 h to end + 2 h, so no pause is needed for the warning.
        times.setStartDate(later);
        times.setEndDate(laterEnd);
        waitUntil(() -> view(R.id.fragmap_warningpopup).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.fragmap_warningpopup).getVisibility());

        // Restoring the original Calendars moves the window back before the reservation, so the
        // warning must hide.
        times.setStartDate(start);
        times.setEndDate(end);
        waitUntil(() -> view(R.id.fragmap_warningpopup).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.fragmap_warningpopup).getVisibility());
    }

    @Test
    public void anEventShowsItsLotsUntilClosedAndALotOfManyDatesOpensTheDatePicker() throws Exception {
        // Cities and events come from the client directly, so the event is picked by name without
        // going through the events screen.
        @SuppressWarnings("unchecked")
        City city = ((List<City>) TestSupport.<List<City>>answer(cb -> client.fetchAllCities(app, cb))).get(0);
        @SuppressWarnings("unchecked")
        List<Event> events = (List<Event>) TestSupport.<List<Event>>answer(cb -> client.fetchEventsForCity(app, city, cb));
        menu("Events");
        shadowOf(Looper.getMainLooper()).idle();
        data.selectedEvent = events.stream().filter(e -> e.getEventName().equals("Grant Park Music Festival")).findFirst().get();
        data.showSelectedEvent = true;  // as the events screen leaves it

        menu("Find Parking");
        shadowOf(Looper.getMainLooper()).idle();
        // Find Parking builds a new map fragment, so the reference is taken from dataSingleton and
        // the wait covers its map becoming ready.
        fragment = data.mapFragment;
        waitUntil(() -> fragment.map != null);
        assertEquals("Grant Park Music Festival", ((TextView) view(R.id.frag_event_filter_popup_event_name)).getText().toString());
        assertNotNull(pin("chi-wacker"));
        // The tap on chi-monroe while this event is shown must open EventMultiDateSelectActivity
        // and not the lot modal.
        fragment.map.performMarkerClick(pin("chi-monroe"));
        assertEquals(EventMultiDateSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view(R.id.frag_event_filter_popup_close_btn).performClick();
        // Closing the event popup hides it and clears showSelectedEvent, so a later map screen
        // shows no event.
        assertEquals(View.GONE, view(R.id.frag_map_event_filter_popup).getVisibility());
        assertFalse(data.showSelectedEvent);
    }

    @Test
    public void aMapScreenLeftForAnotherNoLongerFollowsTheUser() {
        // Keeps the first fragment, which is replaced once Events and then Find Parking are
        // picked.
        MapFragment left = fragment;
        menu("Events");
        shadowOf(Looper.getMainLooper()).idle();
        menu("Find Parking");
        shadowOf(Looper.getMainLooper()).idle();
        data.userLocation = LASALLE;  // as a fix far from the last one sets them
        data.mapDataViewModel.setUserLocation(LASALLE);

        // More than one metre from LASALLE means the replaced fragment's camera did not follow the
        // new location.
        assertTrue(SphericalUtil.computeDistanceBetween(LASALLE, left.map.getCameraPosition().target) > 1);
    }

    @Test
    public void theMenuMarksAndFindsMyCar() {
        menu("Mark My Car");
        // The mark is saved in TinyDB under carmarked and drawn as a car_mark pin.
        assertTrue(new TinyDB(app).getBoolean("carmarked"));
        assertNotNull(pin("car_mark"));

        // Two seconds of idling let the marking's posted work finish before Find My Car is picked.
        idleFor(2000);
        menu("Find My Car");
        idleFor(1000);
        // Untitled markers at HERE are counted: after Find My Car there are two at the car's spot,
        // while the car_mark pin is gone.
        long carPins = fragment.map.getMarkers().stream().filter(m -> m.getTitle() == null && m.getPosition().equals(HERE)).count();
        assertEquals(2, carPins);
        assertNull(pin("car_mark"));
    }

    @Test
    public void aFavoriteIsGoneToOrNavigatedToAndFindParkingReturnsToTheUser() {
        setSpaceLots();
        // The favorite's target is chi-monroe's pin position.
        data.foundLocation = pin("chi-monroe").getPosition();
        data.action = dataSingleton.MenuAction.SETGOTOFAVORITE;  // as the favorites list leaves it
        // Pause and resume make the fragment act on the action left in data.
        controller.pause().resume();
        assertMapAt(data.foundLocation);

        menu("Find Parking");
        assertMapAt(HERE);

        // The navigate variant starts a geo: intent to the favorite instead of moving the camera.
        data.action = dataSingleton.MenuAction.SETGOTOFAVORITENAVIGATE;
        controller.pause().resume();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=41.8806,-87.6298 (Monroe Street Lot)", directions.getData().toString());
    }

    @Test
    public void nearASpaceLotTheAppAsksIfTheUserParksThereAndYesGoesToIt() {
        setSpaceLots();
        // A fix at HERE, beside chi-monroe, must start AutoDetectActivity as the next activity.
        moveDeviceTo(HERE);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoDetectActivity.class.getName(), prompt.getComponent().getClassName());

        AutoDetectActivity autoDetect = Robolectric.buildActivity(AutoDetectActivity.class, prompt).setup().get();
        // The label joins the lot name, LOT and the lot number 1002.
        assertEquals("Monroe Street Lot LOT 1002", ((TextView) autoDetect.findViewById(R.id.label)).getText().toString());
        // Yes finishes the prompt and moves the map to the lot's pin.
        autoDetect.findViewById(R.id.yes).performClick();

        assertTrue(autoDetect.isFinishing());
        assertMapAt(pin("chi-monroe").getPosition());
    }

    @Test
    public void deepLinksGoToASpaceLotOrSendAGuestToSignIn() {
        setSpaceLots();
        fragment.handleDeepLink("1002");  // as a promotion's link does
        idleFor(300);
        assertMapAt(pin("chi-monroe").getPosition());

        // For a guest, my_account restarts MainActivity with a cleared task, and the stored
        // userID3 is blanked.
        fragment.handleDeepLink("my_account");
        idleFor(300);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", new TinyDB(app).getString("userID3"));
    }

    // The Space lot's rates carry its "lot nearby" message; the next fix checks the lots nearby
    private void nearbyLotMessageAndAFix() throws Exception {
        setSpaceLots();
        // The message is a template; {{LOT_NAME}} is filled with the lot name, giving the text the
        // tests look for.
        data.lotsWithRates = new ArrayList<>(List.of(new JSONObject("{\"ace_id\":\"1002\",\"notification_message\":\"Park at {{LOT_NAME}}\"}")));
        moveDeviceTo(HERE);
        // Sends an enter transition through the geofencing client, as happens when the device
        // enters the lot's fence.
        LocationServices.getGeofencingClient(app).sendTransition(Geofence.GEOFENCE_TRANSITION_ENTER, "Park at Monroe Street Lot");
    }

    /**
     * True when any posted notification's EXTRA_TEXT equals the given text exactly.
     */
    private boolean posted(String text) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> text.equals(n.extras.getString(Notification.EXTRA_TEXT)));
    }

    @Test
    public void withNearbyLotNotificationsOnEnteringALotsGeofencePostsItsMessage() throws Exception {
        new TinyDB(app).putBoolean(dataSingleton.IS_ENABLED_NOTIFCATIONS_LOT_NEARBY, true);
        nearbyLotMessageAndAFix();

        // Robolectric only records started services, so the service the transition started is
        // built and run by hand.
        Robolectric.buildService(GeofenceTransitionsIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> posted("Park at Monroe Street Lot"));

        assertTrue(posted("Park at Monroe Street Lot"));
    }

    @Test
    public void withNearbyLotNotificationsOffNoGeofenceIsAdded() throws Exception {
        nearbyLotMessageAndAFix();

        // With the preference off, no service is started after the fix and the transition.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
