package com.vallenix.aceparking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.Configuration;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPostParams;
import io.swagger.client.model.ReservationRequest;
import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import stubserver.LotsServer;

// What the tests share: the stand-in server on this machine, the client pointed at it, and waiting for its answers.
public final class TestSupport {

    /**
     * One server for every test in this JVM, started on first use and not stopped here. Its data
     * carries over between tests, so each test needs its own users.
     */
    private static LotsServer server;

    /**
     * synchronized so that two callers cannot start two servers.
     */
    public static synchronized LotsServer server() throws Exception {
        if (server == null) {
            server = LotsServer.start();
        }
        return server;
    }

    // The app's AceHttpClient sets its own base path when it is created: point it here after that (and the Space sender)
    public static AceHttpClient clientOnServer() throws Exception {
        AceHttpClient client = AceHttpClient.getInstance();
        // Runs on every call, so a client whose base path was reset still points here when it is
        // returned.
        Configuration.getDefaultApiClient().setBasePath(server().baseUrl());
        SpaceHttpClient.baseUrl = server().spaceUrl();
        return client;
    }

    // Runs the main looper until the condition holds (answers come from OkHttp's threads)
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly 5 s. On timeout it returns without failing,
        // and the caller's cast or assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Makes the call and gives what its callback received: the model, or the AceError
    public static <T> Object answer(Consumer<AceHttpResponseCallback<T>> call) throws InterruptedException {
        // One-element array, so the anonymous callback can store into it.
        Object[] answer = new Object[1];
        call.accept(new AceHttpResponseCallback<T>() {
            public void successCallback(T data) { answer[0] = data; }
            public void errorCallback(AceError error) { answer[0] = error; }
        });
        // If the success callback delivers null, this never holds: the wait runs its full 5 s and
        // null is returned.
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    // A new user, signed in as the app keeps a session (TinyDB and dataSingleton)
    public static UserResponse signedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserPostParams user = new UserPostParams();
        // A random address, so sign-ups on the shared server never collide.
        user.setEmail(UUID.randomUUID() + "@example.com");
        user.setPassword("secret1");
        AceHttpClient client = clientOnServer();
        // If sign-up answered with an AceError, this cast throws.
        UserResponse signedUp = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.createUser(app, user, cb));
        // dataSingleton serves the running app; keepSession below stores the same session in
        // TinyDB for a later start.
        dataSingleton.getInstance().userId = signedUp.getUserId();
        dataSingleton.getInstance().authUserToken = signedUp.getToken();
        keepSession(signedUp, false);
        return signedUp;
    }

    // The session a later start of the app finds, as the login screens keep it in TinyDB
    public static void keepSession(UserResponse user, boolean guest) {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        tinyDB.putString("userID3", user.getUserId());
        tinyDB.putString("AUTH_USER_TOKEN", user.getToken());
        tinyDB.putBoolean("isguest", guest);
    }

    // A new guest from the app's client on the stand-in server, kept as OnboardingIntroFragment keeps it
    public static UserResponse guestSession() throws Exception {
        AceHttpClient client = clientOnServer();
        UserResponse guest = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.guestLogin(RuntimeEnvironment.getApplication(), cb));
        keepSession(guest, true);
        return guest;
    }

    // A new signed-in user who has bought two hours of parking at the lot
    public static Reservation signedInWithAReservation(String locationId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signedIn();
        AceHttpClient client = clientOnServer();
        VehicleProto car = new VehicleProto();
        car.setVehicleLicensePlate("ACE123");
        Vehicle vehicle = (Vehicle) TestSupport.<Vehicle>answer(cb -> client.createVehicle(app, car, cb));
        ReservationRequest parking = new ReservationRequest();
        // Unix time in seconds. 7200 s is two hours, e.g. now = 1,000,000 gives an end of
        // 1,007,200.
        int now = (int) (System.currentTimeMillis() / 1000);
        parking.setLocationId(locationId);
        parking.setDateStart(now);
        parking.setDateEnd(now + 7200);
        ReservationPostParams purchase = new ReservationPostParams();
        purchase.setPurchaseMethod(ReservationPostParams.PurchaseMethodEnum.GOOGLE_PAY);
        purchase.setVehicleId(vehicle.getVehicleId());
        purchase.addReservationsItem(parking);
        @SuppressWarnings("unchecked")
        List<Reservation> bought = (List<Reservation>) TestSupport.<List<Reservation>>answer(cb -> client.purchaseReservations(app, purchase, cb));
        // The purchase carried one reservation, so the first one in the answer is that
        // reservation.
        return bought.get(0);
    }
}
