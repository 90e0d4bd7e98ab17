/*
 * Checks that Global.getPurchases fills the shared purchases list from the space service for a
 * signed-in user with one reservation at chi-monroe. The single entry must carry that
 * reservation's id and lot number 1002.
 */
package com.vallenix.aceparking.application;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Reservation;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Test
    public void getPurchasesFetchesTheUsersPurchasesFromTheSpaceService() throws Exception {
        Reservation reservation = TestSupport.signedInWithAReservation("chi-monroe");
        // The list is captured before the call, so the wait and the asserts see entries added to
        // this same object.
        ArrayList<JSONObject> purchases = dataSingleton.getInstance().purchases;
        Global global = (Global) RuntimeEnvironment.getApplication();

        // The application passes itself as the context argument, which is how the fetch is started
        // here.
        global.getPurchases(global);
        waitUntil(() -> !purchases.isEmpty());

        assertEquals(1, purchases.size());
        assertEquals(reservation.getReservationId(), purchases.get(0).getString("id"));
        assertEquals("1002", purchases.get(0).getString("lot"));
    }
}
