/*
 * Runs AceHttpClient against the test server set up by TestSupport.clientOnServer. Each callback
 * is read through TestSupport.answer, which here yields either the success model or an AceError.
 * The tests cover a guest login followed by a lot search, and the AceError types for a bad token,
 * a duplicate email and a host that cannot be resolved.
 */
package com.vallenix.aceparking.http;

import static com.vallenix.aceparking.TestSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.ParkingLotsGetParams;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.Configuration;
import io.swagger.client.model.LotData;
import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.Vehicle;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AceHttpClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AceHttpClient client;

    @Before
    public void pointAtServer() throws Exception {
        // A new client before each test, so each test starts from the server setup TestSupport
        // provides.
        client = TestSupport.clientOnServer();
    }

    @Test
    public void aGuestFetchesParkingLotsAroundAPointAsModels() throws Exception {
        // The guest's id and token go into the shared singleton ahead of the lot fetch below.
        UserResponse guest = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.guestLogin(context, cb));
        dataSingleton.getInstance().userId = guest.getUserId();
        dataSingleton.getInstance().authUserToken = guest.getToken();

        // Seconds since the epoch; the search window runs from now to now + 7200, two hours,
        // within 1500 m of the point.
        long now = System.currentTimeMillis() / 1000;
        ParkingLotsGetParams params = ParkingLotsGetParams.builder().latitude(41.88).longitude(-87.63)
                .maximumDistanceMeters(1500).dateStart(now).dateEnd(now + 7200).resBlockManyReservations(1).build();
        @SuppressWarnings("unchecked")
        List<LotData> lots = (List<LotData>) TestSupport.<List<LotData>>answer(cb -> client.fetchParkingLots(context, params, cb));

        assertFalse(lots.isEmpty());
        // Only the first lot is checked for a positive total price.
        assertTrue(lots.get(0).getPriceInfo().getTotalPrice() > 0);
    }

    @Test
    public void aBadTokenGivesUnauthorized401() throws Exception {
        // A call that needs authentication, made with a token the server cannot accept.
        dataSingleton.getInstance().authUserToken = "not-a-token";
        AceError error = (AceError) TestSupport.<List<Vehicle>>answer(cb -> client.fetchAllVehicles(context, cb));

        assertEquals(AceError.ErrorType.Unauthorized401, error.getErrorType());
    }

    @Test
    public void aTakenEmailGivesDataConflictWithTheServersMessage() throws Exception {
        UserPostParams params = new UserPostParams();
        params.setEmail("taken@example.com");
        params.setPassword("secret1");
        // The first call creates the account and its result is ignored; the second, with the same
        // email, hits the conflict.
        TestSupport.<UserResponse>answer(cb -> client.createUser(context, params, cb));
        AceError error = (AceError) TestSupport.<UserResponse>answer(cb -> client.createUser(context, params, cb));

        assertEquals(AceError.ErrorType.DataConflict, error.getErrorType());
        assertTrue(error.getErrorMessage().contains("taken@example.com already exists"));
    }

    // Host names resolve from src/test/resources/hosts only (surefire's argLine), so this sends nothing anywhere
    @Test
    public void anUnknownHostGivesUnknownHostError() throws Exception {
        // .invalid is a reserved top-level domain, so the lookup fails and surfaces as
        // UnknownHostError.
        Configuration.getDefaultApiClient().setBasePath("http://no-such-host.invalid/services/v2");
        AceError error = (AceError) TestSupport.<UserResponse>answer(cb -> client.guestLogin(context, cb));

        assertEquals(AceError.ErrorType.UnknownHostError, error.getErrorType());
    }
}
