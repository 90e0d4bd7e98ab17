package com.vallenix.aceparking.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Configuration;
import io.swagger.client.api.SearchApi;
import io.swagger.client.api.UserManagementApi;
import io.swagger.client.api.VehiclesApi;
import io.swagger.client.model.LotData;
import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.Vehicle;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import stubserver.LotsServer;

/** The Lots API client against the stand-in server: what AceHttpClient's callbacks receive. */
public class LotsApiTest {
    private static LotsServer server;
    private final ApiClient apiClient = Configuration.getDefaultApiClient();

    static class Answer<T> implements ApiCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T result;
        int statusCode;
        ApiException error;

        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            this.error = e;
            this.statusCode = statusCode;
            done.countDown();
        }

        public void onSuccess(T result, int statusCode, Map<String, List<String>> headers) {
            this.result = result;
            this.statusCode = statusCode;
            done.countDown();
        }

        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}

        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}

        Answer<T> await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = LotsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        apiClient.setBasePath(server.baseUrl());
    }

    @Test
    public void aGuestSearchesLotsAroundAPointAndGetsThemPriced() throws Exception {
        Answer<UserResponse> guest = new Answer<>();
        new UserManagementApi(apiClient).createGuestUserAsync(guest);
        apiClient.addDefaultHeader("Authorization", "Bearer " + guest.await().result.getToken());

        int now = (int) (System.currentTimeMillis() / 1000);
        Answer<List<LotData>> lots = new Answer<>();
        new SearchApi(apiClient).getLocationsAsync(41.88f, -87.63f, now, now + 2 * 3600, 1500, 1, guest.result.getUserId(), lots);

        assertFalse(lots.await().result.isEmpty());
        LotData lot = lots.result.get(0);
        assertTrue(lot.getPriceInfo().getTotalPrice() > 0);
        assertEquals(now + 2 * 3600, (int) lot.getPriceInfo().getReservations().get(0).getDepartureTime());
    }

    @Test
    public void aBearerCallWithABadTokenFailsWith401AndItsErrorMessage() throws Exception {
        apiClient.addDefaultHeader("Authorization", "Bearer not-a-token");
        Answer<List<Vehicle>> vehicles = new Answer<>();
        new VehiclesApi(apiClient).getSavedVehiclesAsync("someone", vehicles);

        assertEquals(401, vehicles.await().statusCode);
        assertTrue(vehicles.error.getResponseBody().contains("\"error_message\""));
    }

    @Test
    public void signingUpWithATakenEmailFailsWith409AndSaysSo() throws Exception {
        UserPostParams params = new UserPostParams();
        params.setEmail("taken@example.com");
        params.setPassword("secret1");
        Answer<UserResponse> first = new Answer<>();
        new UserManagementApi(apiClient).createUserAsync(params, first);
        first.await();
        Answer<UserResponse> again = new Answer<>();
        new UserManagementApi(apiClient).createUserAsync(params, again);

        assertEquals(409, again.await().statusCode);
        assertTrue(again.error.getResponseBody().contains("taken@example.com already exists"));
    }

    @Test
    public void anUnknownHostFailsWithUnknownHostExceptionAsCause() throws Exception {
        apiClient.setBasePath("http://no-such-host.invalid/services/v2");
        Answer<UserResponse> guest = new Answer<>();
        new UserManagementApi(apiClient).createGuestUserAsync(guest);

        assertTrue(guest.await().error.getCause() instanceof UnknownHostException);
    }
}
