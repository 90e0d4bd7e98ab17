package com.vallenix.aceparking.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;
import io.swagger.client.model.LotData;
import io.swagger.client.model.PaymentCardPostRequest;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// What the checkout tests share: a guest session stored as the app stores it, the map it opens on, the user's cards and
// vehicles made on the stand-in server, lots fetched from it put in the cart, and the cart opened from the map.
public final class Checkout {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AceHttpClient client() throws Exception {
        return TestSupport.clientOnServer();
    }

    // A new guest stored as OnboardingIntroFragment stores it; MainActivity restores it and shows the map
    public static MainActivity signIn() throws Exception {
        // Clears the selections a previous test may have left. The cart then picks this guest's
        // default card and vehicle itself.
        TestSupport.guestSession();
        dataSingleton data = dataSingleton.getInstance();
        data.selectedCardPayment = null;
        data.selectedVehicle = null;
        data.selectedVehicleIndex = 0;
        data.useAndroidPay = false;
        data.usedAndroidPaySuccessfully = false;
        data.selectedEvent = null;
        data.eventMultiDateSelectActivity = null;
        // With location granted, MainActivity can open the map without asking for permission.
        shadowOf(app()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what MainActivity posted while starting, so the map is ready before the caller uses
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static CardData addCard(String number, boolean isDefault) throws Exception {
        PaymentCardPostRequest card = new PaymentCardPostRequest();
        card.setCardType("Visa");
        card.setCardNumber(number);
        card.setCardExpiration("12/30");
        card.setCardCvv("123");
        card.setIsDefault(isDefault);
        AceHttpClient client = client();
        return (CardData) TestSupport.<CardData>answer(cb -> client.createPaymentCard(app(), card, cb));
    }

    public static Vehicle addVehicle(String make, boolean isDefault) throws Exception {
        VehicleProto vehicle = new VehicleProto();
        vehicle.setVehicleMake(make);
        vehicle.setVehicleModel("Civic");
        vehicle.setVehicleColor("Blue");
        vehicle.setVehicleState("IL");
        vehicle.setVehicleLicensePlate("ACE123");
        vehicle.setIsDefault(isDefault);
        AceHttpClient client = client();
        return (Vehicle) TestSupport.<Vehicle>answer(cb -> client.createVehicle(app(), vehicle, cb));
    }

    // The lot priced by the server for the hours from start (seconds), as the lot modal fetches it
    public static LotData lot(String locationId, long start, int hours) throws Exception {
        AceHttpClient client = client();
        // Start and end are seconds; the end is hours × 3600 after the start.
        return (LotData) TestSupport.<LotData>answer(cb -> client.fetchSingleParkingLot(app(), (int) start,
                (int) start + hours * 3600, locationId, 0, cb));
    }

    public static LotData lot(String locationId) throws Exception {
        // Two whole hours starting at the hour after next. At 10:20, hour 10 + 2 gives 12:00, so
        // the stay runs 12:00–14:00 (hour boundaries counted from the epoch).
        return lot(locationId, (System.currentTimeMillis() / 3600000 + 2) * 3600, 2);
    }

    public static void addToCart(LotData lot) {
        Calendar start = Calendar.getInstance();
        // The server's reservation times are seconds. The long multiplier keeps the conversion to
        // milliseconds from overflowing int.
        start.setTimeInMillis(lot.getPriceInfo().getReservations().get(0).getArrivalTime() * 1000L);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(lot.getPriceInfo().getReservations().get(0).getDepartureTime() * 1000L);
        dataSingleton.getInstance().cartViewModel.addCartEntry(new CartEntry(lot, start, end));
    }

    // The map's cart button
    public static ActivityController<CartActivity> openCart(MainActivity main) {
        main.findViewById(R.id.navbarmap_cart_container).performClick();
        // The cart button only starts an intent. The cart is built from that same intent so it
        // sees what the map put in it.
        return open(CartActivity.class, shadowOf(main).getNextStartedActivity());
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    // Taps Purchase once the cart has its card (or Android Pay) and vehicle, and waits for the server's answer
    public static void purchase(CartActivity cart) throws Exception {
        View purchase = cart.findViewById(R.id.cart_purchase_btn);
        TestSupport.waitUntil(purchase::isEnabled);
        purchase.performClick();
        // Success starts the next screen, while failure shows an alert. Peeking leaves the started
        // intent for the test to read with getNextStartedActivity.
        TestSupport.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null || alert() != null);
    }

    // A signed-in guest with a default card and vehicle buys the lots for the next hours; gives the cart after it
    public static CartActivity buy(String... locationIds) throws Exception {
        MainActivity main = signIn();
        addCard("4111111111111111", true);
        addVehicle("Honda", true);
        for (String locationId : locationIds) {
            addToCart(lot(locationId));
        }
        CartActivity cart = openCart(main).get();
        purchase(cart);
        return cart;
    }

    // The alert on screen (not the progress indicator)
    public static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A ProgressDialog is also an AlertDialog, so it is excluded. A dismissed dialog gives
        // null, and alertText then fails.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static String alertText() {
        return shadowOf(alert()).getMessage().toString();
    }

    public static List<Reservation> reservations() throws Exception {
        AceHttpClient client = client();
        @SuppressWarnings("unchecked")
        List<Reservation> reservations = (List<Reservation>) TestSupport.<List<Reservation>>answer(cb -> client.fetchAllReservations(app(), cb));
        return reservations;
    }

    // A finger on the row's top left corner (its padding, outside any button of the row)
    public static void tapRow(ListView list, int position) {
        // Child views exist only for visible rows, so the position is made relative to the first
        // visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // One pixel inside the corner lands in the row's padding, so the row handles the tap and
        // no button in it does.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click, which the list posts after the touch, run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
