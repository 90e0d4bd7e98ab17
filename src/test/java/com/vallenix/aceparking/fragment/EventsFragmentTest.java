/*
 * Drives the events screen inside MainActivity as a guest. openEvents picks menu item 3 and waits
 * for the loading dialog to close. findEvents then picks a city from the city2 drop-down, presses
 * the login view and waits until the container holds a SpaceMapFragment whose list has an adapter.
 * Both helpers are public and static, so other tests can reach the same state. The tests check the
 * cart and terms buttons, the two cities and the one event for the second city, and that tearing
 * down the activity while an events request fails leaves no dialog showing.
 */
package com.vallenix.aceparking.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.TermsActivity;
import com.vallenix.aceparking.space.SpaceMapFragment;

import io.swagger.client.Configuration;
import io.swagger.client.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    // A guest session stored as the app stores it, MainActivity started, "Events" picked in its menu, cities loaded
    public static ActivityController<MainActivity> openEvents() throws Exception {
        TestSupport.guestSession();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showMenu();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // The latest dialog must be a ProgressDialog that is no longer showing, which is the city
        // load finishing. Checking isShowing alone could pass on some earlier dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    // Picks the city in the drop-down and finds its events: the events screen
    public static SpaceMapFragment findEvents(MainActivity main, int city) throws InterruptedException {
        main.findViewById(R.id.city2).performClick();
        ListPopupWindow cities = ShadowListPopupWindow.getLatestListPopupWindow();
        // This is the position in the popup, not a city id; 1 picks the second city.
        cities.performItemClick(city);
        // Pressing login after a city is chosen is what the wait below expects to bring up the
        // events map.
        main.findViewById(R.id.login).performClick();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpaceMapFragment
                && main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        // The fragment is returned so callers can act on the screen now holding the event list.
        return (SpaceMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void citiesEventsCartAndTerms() throws Exception {
        MainActivity main = openEvents().get();
        main.findViewById(R.id.cart_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just before it.
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.city2).performClick();
        ListAdapter cities = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        // Two cities, with the second one at index 1 being the one findEvents picks below.
        assertEquals(2, cities.getCount());
        assertEquals("Milwaukee", cities.getItem(1));

        findEvents(main, 1);
        ListAdapter events = ((ListView) main.findViewById(R.id.listview)).getAdapter();
        assertEquals(1, events.getCount());
        assertEquals("Milwaukee Bucks Home Game", ((Event) events.getItem(0)).getEventName());
    }

    @Test
    public void leavingTheScreenBeforeTheEventsRequestFailsDoesNotCrash() throws Exception {
        ActivityController<MainActivity> main = openEvents();
        main.get().findViewById(R.id.city2).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        // The path is changed after the city is chosen but before login, so only the events
        // request hits the failing address.
        Configuration.getDefaultApiClient().setBasePath("http://127.0.0.1:9");  // the request will fail
        main.get().findViewById(R.id.login).performClick();
        // The activity is torn down while the failing request is still pending, so its failure
        // arrives after destroy.
        main.pause().stop().destroy();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The default API client is shared across tests, and this call runs before the final
        // assert.
        TestSupport.clientOnServer();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
