/*
 * Each test gets a fresh client on the test server before it runs, and the Facebook test account
 * is cleared after it. start keeps both the controller and the activity. shown, click and menu
 * read the fragment in R.id.container after running the main looper's queued work, so a tap's
 * immediate effects are visible at once, while server answers still need a wait. newEmail and
 * existingUser let each test set up its own account, so runs do not collide on the server.
 */
package com.vallenix.aceparking.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.http.AceHttpClient;

import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// What the account and share tests share: MainActivity started as the app starts it, and a user's taps on its screens.
public abstract class MainScreens {
    /**
     * Robolectric's application context, on which the client and each TinyDB are built.
     */
    protected final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test by pointAtServer.
     */
    protected AceHttpClient client;
    protected MainActivity activity;
    /**
     * Kept so that a test can drive the lifecycle, for example pausing and stopping while a
     * request is out.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void pointAtServer() throws Exception {
        client = TestSupport.clientOnServer();
    }

    @After
    public void signOutOfFacebook() {
        // Without this, a test account set by one test would still be in place for the next.
        LoginManager.setTestAccount(null);
    }

    protected MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, so the first fragment is in
        // place when this returns.
        return activity = (controller = Robolectric.buildActivity(MainActivity.class, intent).setup()).get();
    }

    protected MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    protected Fragment shown() {
        // Idling first lets pending fragment transactions commit, so the fragment returned is the
        // one on screen now.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void click(int id) {
        // The id is looked up only in the shown fragment's view, so the button must be on the
        // current screen, or the null lookup throws.
        shown().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent startedBy(int id) {
        click(id);
        // Takes the next started intent off Robolectric's queue, so each call consumes one; it is
        // null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void type(int id, String text) {
        ((EditText) shown().requireView().findViewById(id)).setText(text);
    }

    protected void menu(String item) {
        // The header menu opens as an alert dialog, and its list is read from the latest one.
        click(R.id.head_menu);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Clicks every item whose text equals the label; a label that is not in the list
            // clicks nothing.
            if (item.equals(menu.getListView().getItemAtPosition(i))) shadowOf(menu).clickOnItem(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newEmail(String name) {
        return name + "-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    // A user the server already has, signed up as the sign-up screen sends it
    protected UserResponse existingUser(String email, String password) throws Exception {
        UserPostParams params = new UserPostParams();
        params.setEmail(email);
        params.setPassword(password);
        params.setFirstName("Pat");
        params.setLastName("Doe");
        params.setPhone("3125550100");
        // createUser is handed the callback cb, and the UserResponse it answers with is returned
        // to the test.
        return (UserResponse) TestSupport.<UserResponse>answer(cb -> client.createUser(app, params, cb));
    }
}
