/*
 * Robolectric test of the favorites list opened from the side menu of the map activity. The map
 * activity is paused while the list runs and resumed afterwards. The camera target on its map then
 * shows where the list sent it. A favorite is added through the HTTP client between visits, so the
 * list goes from empty to one row. After each test the menu action in the shared singleton is
 * reset.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.LotScreens;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.FavoriteLotPostRequest;
import io.swagger.client.model.LotData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesListActivityTest {

    /**
     * Controller of the map activity, kept so the helpers can pause and resume it around each
     * visit to the list. The test assigns it before either helper runs.
     */
    private ActivityController<MainActivity> main;

    @After
    public void noMapAction() {
        // The navigation click leaves an action set in the singleton, and the singleton outlives
        // the test, so the action is cleared here.
        dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
    }

    // The user opens "Favorites" from the side menu
    private FavoritesListActivity openFavorites() throws Exception {
        main.get().findViewById(R.id.head_menu).performClick();
        // Item 4 of the menu dialog opens the favorites list, as MainActivityTest also checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing the map activity here pairs with the resume in backOnTheMap. The resume is when
        // the map acts on what the list handed it.
        main.pause();
        FavoritesListActivity favorites = Robolectric.buildActivity(FavoritesListActivity.class, intent).setup().get();
        LotScreens.settle();
        return favorites;
    }

    // Back on the map, which moves to the lot the list handed it
    private double backOnTheMap() throws Exception {
        main.resume();
        LotScreens.settle();
        // The latitude of the camera target shows which lot the map moved to.
        return LotScreens.map().getCameraPosition().target.latitude;
    }

    @Test
    public void theListShowsTheFavoritesAndGoesOrNavigatesToOne() throws Exception {
        main = LotScreens.startOnMap(null);
        FavoritesListActivity favorites = openFavorites();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.empty).getVisibility());
        // The map is resumed even when nothing was picked, so every pause stays paired with a
        // resume before the next visit.
        backOnTheMap();

        FavoriteLotPostRequest monroe = new FavoriteLotPostRequest();
        monroe.setLocationId("chi-monroe");
        AceHttpClient client = TestSupport.clientOnServer();
        // Adds the favorite on the server directly, so the next visit fetches a list with one
        // entry.
        TestSupport.<LotData>answer(cb -> client.addFavorite(main.get(), monroe, cb));
        favorites = openFavorites();
        assertEquals(View.GONE, favorites.findViewById(R.id.empty).getVisibility());
        ListView list = favorites.findViewById(R.id.list);
        // The ListView gets no real layout pass here; populateItems creates its rows so that
        // getChildAt(0) returns one.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("Monroe Street Lot", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Chicago, IL, 60603", ((TextView) row.findViewById(R.id.title2)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertTrue(favorites.isFinishing());
        // 41.8806 is the favorite lot's latitude, also checked in LotDetailFullActivityTest,
        // compared within 1e-4.
        assertEquals(41.8806, backOnTheMap(), 1e-4);

        favorites = openFavorites();
        shadowOf(favorites.<ListView>findViewById(R.id.list)).populateItems();
        favorites.<ListView>findViewById(R.id.list).getChildAt(0).findViewById(R.id.navigation).performClick();
        // The navigation button does not move the camera here. It stores SETGOTOFAVORITENAVIGATE
        // and the lot's location in the singleton and closes the list.
        assertEquals(dataSingleton.MenuAction.SETGOTOFAVORITENAVIGATE, dataSingleton.getInstance().action);
        assertEquals(41.8806, dataSingleton.getInstance().foundLocation.latitude, 1e-4);
        assertTrue(favorites.isFinishing());
    }
}
