/*
 * Robolectric tests of the monthly parking inquiry form. Before each test a user is signed in and
 * the lot's id and name are set in dataSingleton. The screen is built and awaited until it fills
 * in the account email, then the first step is answered yes and city and state are typed. Each
 * test counts the server's stored "monthly" forms before submitting, so it can tell whether a new
 * one arrived.
 */
package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.gson.JsonObject;

import io.swagger.client.model.UserResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LotsServer;

@RunWith(RobolectricTestRunner.class)
public class MonthlyParkingActivityTest {
    private MonthlyParkingActivity activity;
    /**
     * The server whose recorded forms are read back to see what the screen submitted.
     */
    private LotsServer server;
    private UserResponse user;

    // A signed-in user says yes to monthly parking: the form shows, filled with the account's email
    @Before
    public void open() throws Exception {
        user = TestSupport.signedIn();
        server = TestSupport.server();
        // Id and name of the lot the inquiry is about; the name is checked in the form that gets
        // sent.
        dataSingleton.getInstance().monthlyId = "1001";
        dataSingleton.getInstance().monthlyName = "Wacker Drive Garage";
        activity = Robolectric.buildActivity(MonthlyParkingActivity.class).setup().get();
        // The email is filled in from the account asynchronously, so the test waits until the
        // field has text.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.email)).length() > 0);
        activity.findViewById(R.id.step1yes).performClick();
        ((EditText) activity.findViewById(R.id.city)).setText("Chicago");
        ((EditText) activity.findViewById(R.id.state)).setText("IL");
    }

    @Test
    public void theInquiryIsSent() throws Exception {
        // Counting first lets the test find its own inquiry at index before, even if earlier tests
        // left forms behind.
        int before = server.forms("monthly").size();
        ((EditText) activity.findViewById(R.id.name)).setText("Sam Rivera");
        ((EditText) activity.findViewById(R.id.phone)).setText("3125550123");
        activity.findViewById(R.id.step2yes).performClick();
        // A progress dialog shows while the form is sent. Once the latest dialog is no longer one,
        // the reply dialog is showing.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        JsonObject inquiry = server.forms("monthly").get(before);
        assertEquals(user.getEmail(), inquiry.get("email").getAsString());
        assertEquals("Wacker Drive Garage", inquiry.get("lotname").getAsString());
        assertEquals("Thank you! Our monthly parking team will contact you shortly.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anEmptyNameIsAskedForAndNothingSent() throws Exception {
        int before = server.forms("monthly").size();
        ((EditText) activity.findViewById(R.id.phone)).setText("3125550123");
        activity.findViewById(R.id.step2yes).performClick();

        // With the name left empty, a toast asks for all fields and the form count stays the same.
        assertEquals("Please fill out all fields", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.forms("monthly").size());
    }
}
