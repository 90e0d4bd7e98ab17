/*
 * Walks from the events map to one event's lots and adds a lot to the cart, checking the map
 * markers, the list rows, the selected event kept in dataSingleton and the new cart entry. mapOf
 * and openEvent are public static so that other tests can reuse them. mapOf turns getMapAsync's
 * callback into a return value, and openEvent taps a row and waits until a different
 * SpaceMapFragment with a list adapter fills the container. The same SpaceMapFragment class shows
 * both the event list and the lot list.
 */
package com.vallenix.aceparking.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.fragment.EventsFragmentTest;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceMapFragmentTest {

    public static GoogleMap mapOf(SupportMapFragment mapFragment) throws InterruptedException {
        // A one-element array lets the lambda store the map it is handed.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        TestSupport.waitUntil(() -> map[0] != null);
        return map[0];
    }

    // On the events screen, taps one: the screen of its lots
    public static SpaceMapFragment openEvent(MainActivity main, int event) throws Exception {
        SpaceMapFragment events = (SpaceMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ListView) events.getView().findViewById(R.id.listview)).performItemClick(null, event, event);
        // Waits on both a new fragment and its list's adapter, so the caller can read the lot rows
        // at once.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != events
                && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        return (SpaceMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eventsAndTheirLotsToTheCart() throws Exception {
        MainActivity main = EventsFragmentTest.openEvents().get();
        SpaceMapFragment events = EventsFragmentTest.findEvents(main, 0);
        // The events map carries two markers.
        assertEquals(2, mapOf((SupportMapFragment) events.getChildFragmentManager().findFragmentById(R.id.map)).getMarkers().size());
        ListView eventList = events.getView().findViewById(R.id.listview);
        // Row 1 is built through the adapter directly rather than read from the laid-out list.
        View festival = eventList.getAdapter().getView(1, null, eventList);
        assertEquals("Grant Park Music Festival", ((TextView) festival.findViewById(R.id.name)).getText().toString());

        // Opens the same row 1 whose name was just checked.
        SpaceMapFragment lots = openEvent(main, 1);
        assertEquals("ev-fest", dataSingleton.getInstance().selectedEvent.getEventId());
        assertTrue(dataSingleton.getInstance().showSelectedEvent);  // the map shows the event's lots until closed
        ListView lotList = lots.getView().findViewById(R.id.listview);
        View monroe = lotList.getAdapter().getView(0, null, lotList);
        assertEquals("Monroe Street Lot", ((TextView) monroe.findViewById(R.id.name)).getText().toString());
        // The lot row's date shows the same text as the event row's dates.
        assertEquals(((TextView) festival.findViewById(R.id.dates)).getText(), ((TextView) monroe.findViewById(R.id.date)).getText());
        assertEquals("2.0hrs.", ((TextView) monroe.findViewById(R.id.ratelabels)).getText().toString());
        assertEquals("$12.00", ((TextView) monroe.findViewById(R.id.rateprices)).getText().toString());

        // Selecting the lot is what brings up the add-to-cart button checked next.
        lotList.performItemClick(monroe, 0, 0);
        Button add = lots.getView().findViewById(R.id.space_add_to_cart_btn);
        assertEquals("Add to Cart", add.getText().toString());
        add.performClick();
        CartEntry entry = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().iterator().next();
        assertEquals("chi-monroe", entry.getParkingLot().getLocationId());
        // getDateStart is in seconds and is scaled to milliseconds to compare with the entry's
        // start; for example, 60 becomes 60000.
        assertEquals(dataSingleton.getInstance().selectedEvent.getDateStart() * 1000L, entry.getStartCal().getTimeInMillis());
        // Adding to the cart also starts CartActivity.
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
