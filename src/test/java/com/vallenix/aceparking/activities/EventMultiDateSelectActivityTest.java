/*
 * Robolectric tests of the screen that lists the days of a multi-day event lot. Each test puts a
 * lot into the map view model the way the map does, builds the screen, and waits for the day list
 * to fill on a background thread. The first test fetches a city, one of its events and that
 * event's first lot through the HTTP client, then checks what two separate adds put in the cart.
 * The second uses a lot from Checkout with a guest session and checks only that the list fills.
 * Both tests depend on state held in dataSingleton.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.LinearLayout;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.fragment.EventsFragmentTest;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.City;
import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;
import io.swagger.client.model.ReservationPriceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventMultiDateSelectActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pickedDaysGoToTheCartOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EventsFragmentTest.openEvents();
        AceHttpClient client = TestSupport.clientOnServer();
        // The cities arrive through a callback, and TestSupport.answer waits for it; the first
        // city is the one whose events are fetched next.
        City chicago = ((List<City>) TestSupport.<List<City>>answer(cb -> client.fetchAllCities(app, cb))).get(0);
        // Index 1 takes the second event, whose first lot has the three days that the wait below
        // expects as three rows.
        Event festival = ((List<Event>) TestSupport.<List<Event>>answer(cb -> client.fetchEventsForCity(app, chicago, cb))).get(1);
        LotData lot = festival.getEventLots().get(0);
        List<ReservationPriceInfo> days = lot.getPriceInfo().getReservations();
        // as the map does on a tap on an event lot with more than one day
        dataSingleton.getInstance().mapDataViewModel.setSelectedParkingLot(lot);
        EventMultiDateSelectActivity select = Robolectric.buildActivity(EventMultiDateSelectActivity.class).setup().get();
        LinearLayout list = select.findViewById(R.id.act_event_multi_date_select_parkinglots_list);
        // The rows are added asynchronously, one per reservation day, so the test waits for all
        // three before clicking any.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);

        list.getChildAt(0).findViewById(R.id.list_item_event_res_container).performClick();
        select.findViewById(R.id.act_event_multi_date_select_add_to_cart_btn).performClick();
        // The first add opens the cart screen. The test stays on the select screen for a second
        // pick.
        assertEquals(CartActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // the cart holds the lot: a second day added again adds only that day
        list.getChildAt(1).findViewById(R.id.list_item_event_res_container).performClick();
        select.findViewById(R.id.act_event_multi_date_select_add_to_cart_btn).performClick();

        List<CartEntry> cart = new ArrayList<>(dataSingleton.getInstance().cartViewModel.getCartEntries().getValue());
        // Each cart entry carries only the day picked for it: entry 0 holds day 0 and entry 1
        // holds day 1.
        assertEquals(List.of(days.get(0)), cart.get(0).getParkingLot().getPriceInfo().getReservations());
        assertEquals(List.of(days.get(1)), cart.get(1).getParkingLot().getPriceInfo().getReservations());
        // The second entry's total equals that one day's final price, so the total matches the
        // single day the entry kept.
        assertEquals(days.get(1).getFinalPrice(), cart.get(1).getParkingLot().getPriceInfo().getTotalPrice());
        // The lot held by the view model still lists all three days after both adds.
        assertEquals(3, lot.getPriceInfo().getReservations().size());
    }

    // the thread that builds the list runs once the screen is laid out
    @Test
    public void theDaysAreListedWhenTheScreenIsShownFirst() throws Exception {
        MyPaymentsActivityTest.guestSession();
        dataSingleton.getInstance().mapDataViewModel.setSelectedParkingLot(Checkout.lot("chi-wacker"));
        CountDownLatch shown = new CountDownLatch(1);
        // Fills AsyncTask's serial executor with a task that blocks on the latch. Anything the
        // screen queues there can only run after the latch is released, which happens once the
        // screen is laid out.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { shown.await(); } catch (InterruptedException e) { } });
        EventMultiDateSelectActivity select = Robolectric.buildActivity(EventMultiDateSelectActivity.class).setup().get();
        // Runs the pending main-looper work so the screen is laid out before the blocked task is
        // let go.
        shadowOf(Looper.getMainLooper()).idle();
        shown.countDown();
        LinearLayout list = select.findViewById(R.id.act_event_multi_date_select_parkinglots_list);
        // One row is expected for this lot, and it only appears if the queued work still builds
        // the list after it runs late.
        TestSupport.waitUntil(() -> list.getChildCount() == 1);

        assertEquals(1, list.getChildCount());
    }
}
