/*
 * Checks that the map screen fetches the space lots and their rates into dataSingleton, and that
 * they can be loaded back. After MainActivity fills locations, both lists are nulled and
 * retrieveLocations and getRates reload them. The test then checks lot 1001's description, its
 * second rate entry, its rates row and the notification message built from its name.
 */
package com.vallenix.aceparking.fragment;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.models.Location;
import com.vallenix.aceparking.singleton.dataSingleton;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentSpaceDataTest {

    // The map fetches the Space lots with their rates and saves them; the next start reads them back
    @Test
    public void theMapSavesTheSpaceLocationsAndRates() throws Exception {
        TestSupport.signedIn();
        dataSingleton data = dataSingleton.getInstance();
        // Starting from an empty list lets the wait below tell when the map has stored the lots.
        data.locations = new ArrayList<>();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !data.locations.isEmpty());

        // The lists are nulled rather than emptied, so the reload cannot pass by reusing the lists
        // the map built.
        data.locations = null;
        data.lotsWithRates = null;
        data.retrieveLocations(activity);
        data.getRates(activity);
        // Lots are matched by the number from getLoc, not by position; get() throws if 1001 is
        // missing.
        Location wacker = data.locations.stream().filter(l -> l.getLoc().equals("1001")).findFirst().get();
        assertEquals("Wacker Drive Garage", wacker.getDescription());
        // Index 1 is the second rate tier, three hours at 18.00.
        assertEquals(3, wacker.rates.getJSONObject(1).getInt("hours"));
        assertEquals("18.00", wacker.rates.getJSONObject(1).getString("rate"));
        JSONObject rate = data.lotsWithRates.stream().filter(r -> r.optString("ace_id").equals("1001")).findFirst().get();
        assertEquals("9.00", rate.getString("rate"));
        assertEquals("You are at Wacker Drive Garage. Pay for your parking in the app.", data.getNotificationMessage("1001", "Wacker Drive Garage"));
    }
}
