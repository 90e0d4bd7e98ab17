package com.vallenix.aceparking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;

import io.swagger.client.Configuration;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.LotsServer;

// What the tests share: the stand-in server on this machine, the client pointed at it, and waiting for its answers.
public final class TestSupport {

    private static LotsServer server;

    public static synchronized LotsServer server() throws Exception {
        if (server == null) {
            server = LotsServer.start();
        }
        return server;
    }

    // The app's AceHttpClient sets its own base path when it is created: point it here after that
    public static AceHttpClient clientOnServer() throws Exception {
        AceHttpClient client = AceHttpClient.getInstance();
        Configuration.getDefaultApiClient().setBasePath(server().baseUrl());
        return client;
    }

    // Runs the main looper until the condition holds (answers come from OkHttp's threads)
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Makes the call and gives what its callback received: the model, or the AceError
    public static <T> Object answer(Consumer<AceHttpResponseCallback<T>> call) throws InterruptedException {
        Object[] answer = new Object[1];
        call.accept(new AceHttpResponseCallback<T>() {
            public void successCallback(T data) { answer[0] = data; }
            public void errorCallback(AceError error) { answer[0] = error; }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
