/*
 * Checks the suggest-a-partner form against LotsServer. A filled form is posted and thanked, an
 * HTML error page served instead of the answer is reported as a connection problem, and an empty
 * business name is refused before anything is sent. open calls TestSupport.clientOnServer, keeps
 * the server and fills city and state before each test, so only the business name is left to set.
 */
package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.LotsServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestPartnerActivityTest {
    private SuggestPartnerActivity activity;
    private LotsServer server;

    @Before
    public void open() throws Exception {
        TestSupport.clientOnServer();
        server = TestSupport.server();
        activity = Robolectric.buildActivity(SuggestPartnerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.city)).setText("Chicago");
        ((EditText) activity.findViewById(R.id.state)).setText("IL");
    }

    @Test
    public void theSuggestionIsSent() throws Exception {
        // Counts the forms already recorded, so the new one can be read at that index.
        int before = server.forms("suggest").size();
        ((EditText) activity.findViewById(R.id.business)).setText("Lou's Pizza");
        activity.findViewById(R.id.submit).performClick();
        // Once the request ends, the progress dialog gives way to the result dialog, so waiting
        // for any other dialog waits for the answer.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals("Lou's Pizza", server.forms("suggest").get(before).get("business").getAsString());
        assertEquals("Thank you! We will invite Lou's Pizza to validate parking.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // a proxy's error page in place of the service's answer
    @Test
    public void anErrorPageInPlaceOfTheAnswerIsReported() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 502 with an HTML page in place of the service's answer.
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // The client's base URL is a static field, so requests made after this point go to this
        // server.
        SpaceHttpClient.baseUrl = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/";
        ((EditText) activity.findViewById(R.id.business)).setText("Lou's Pizza");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Stops the server at once, with no delay.
        proxy.stop(0);

        assertEquals("Check your connection and try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anEmptyBusinessIsAskedForAndNothingSent() throws Exception {
        int before = server.forms("suggest").size();
        // There is no wait here: the empty field is caught before any request, so the form count
        // stays the same.
        activity.findViewById(R.id.submit).performClick();

        assertEquals("Please fill out all required fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, server.forms("suggest").size());
    }
}
