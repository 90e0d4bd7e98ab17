/*
 * Drives MainActivity's onboarding through guest entry, email login and Facebook sign-up and
 * login, checking which screen each path ends on and what session it leaves in TinyDB. Each test
 * starts with the inherited start() and then taps and types. Server answers arrive later, so the
 * tests wait on the fragment in the container or on a toast before asserting. The session is read
 * back under the keys isguest, userID3, GUEST_USER_ID and email, and an empty userID3 is what
 * these tests read as no one signed in.
 */
package com.vallenix.aceparking.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MainScreens {

    @Test
    public void continueAsGuestSignsInAGuestAndShowsTheMap() throws Exception {
        start();
        assertTrue(shown() instanceof OnboardingIntroFragment);
        click(R.id.skip);
        // The map only replaces the intro once the guest login has been answered, so the
        // assertions below run after that answer.
        TestSupport.waitUntil(() -> shown() instanceof MapFragment);

        TinyDB tinyDB = new TinyDB(app);
        assertTrue(shown() instanceof MapFragment);
        assertTrue(tinyDB.getBoolean("isguest"));
        // A guest's id is held twice, as the kept guest id and as the current user id, and the
        // in-memory singleton must match both.
        assertEquals(tinyDB.getString("GUEST_USER_ID"), tinyDB.getString("userID3"));
        assertEquals(dataSingleton.getInstance().userId, tinyDB.getString("userID3"));
    }

    @Test
    public void aGuestWhoLoggedOutGetsTheKeptGuestAccountBack() throws Exception {
        start();
        click(R.id.skip);
        TestSupport.waitUntil(() -> shown() instanceof MapFragment);
        // Captured before logging out so that the second skip can be compared against it.
        String guestId = dataSingleton.getInstance().userId;
        menu("Log Out");
        assertTrue(shown() instanceof OnboardingIntroFragment);
        // Logging out empties the current user id but returns to the intro, where skip is offered
        // again.
        assertEquals("", new TinyDB(app).getString("userID3"));

        click(R.id.skip);
        // No wait follows this click, unlike the first skip, so getting the kept guest back must
        // complete on the main looper alone.
        assertTrue(shown() instanceof MapFragment);
        assertEquals(guestId, new TinyDB(app).getString("userID3"));
    }

    @Test
    public void loginWithEmailSignsTheUserIn() throws Exception {
        String email = newEmail("login");
        // The account is created on the server before the activity starts, so the login screen
        // meets a user who already exists.
        String userId = existingUser(email, "Secret#12").getUserId();
        start();
        click(R.id.login);
        type(R.id.email, email);
        type(R.id.password, "Secret#12");
        // Same id as the intro's button, but the login fragment is shown now, so this click
        // submits the form.
        click(R.id.login);
        TestSupport.waitUntil(() -> shown() instanceof MapFragment);

        TinyDB tinyDB = new TinyDB(app);
        assertTrue(shown() instanceof MapFragment);
        assertEquals(userId, tinyDB.getString("userID3"));
        assertEquals(email, tinyDB.getString("email"));
        assertFalse(tinyDB.getBoolean("isguest"));
    }

    @Test
    public void aLoginAnsweredWhileTheAppIsInTheBackgroundIsKept() throws Exception {
        String email = newEmail("background");
        String userId = existingUser(email, "Secret#12").getUserId();
        start();
        click(R.id.login);
        type(R.id.email, email);
        type(R.id.password, "Secret#12");
        // Clicked directly instead of through click(), which would idle the main looper and could
        // let the answer be handled before the pause.
        shown().requireView().findViewById(R.id.login).performClick();
        // The activity is paused and stopped while the request is out, so the result must still be
        // saved to TinyDB with no visible activity.
        controller.pause().stop();
        TestSupport.waitUntil(() -> !new TinyDB(app).getString("userID3").isEmpty());

        assertEquals(userId, new TinyDB(app).getString("userID3"));
    }

    @Test
    public void loginAnswersEmptyOrWrongInputAndStays() throws Exception {
        String email = newEmail("wrong");
        existingUser(email, "Secret#12");
        start();
        click(R.id.login);
        // Submitting with both fields empty is answered at once with a toast, so no wait is needed
        // before the check.
        click(R.id.login);
        assertEquals("Please provide an email and a password.", ShadowToast.getTextOfLatestToast());

        type(R.id.email, email);
        type(R.id.password, "Secret#13");
        click(R.id.login);
        // A wrong password is refused by the server, so the toast is waited for; "Secret#13"
        // differs from the account's password by one character.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("correct email and password"));
        assertTrue(shown() instanceof LoginFragment);
        // The failed login leaves the login screen shown and no user id stored.
        assertEquals("", new TinyDB(app).getString("userID3"));
    }

    @Test
    public void signUpWithFacebookThenLogInWithIt() throws Exception {
        String email = newEmail("facebook");
        // The Facebook test account's id is built from the unique email, so each run signs up a
        // new Facebook user; MainScreens clears it after each test.
        LoginManager.setTestAccount(new JSONObject().put("id", "fb-" + email).put("name", "Sam Lee").put("email", email));
        start();
        click(R.id.signup);
        click(R.id.facebook);
        // A Facebook sign-up ends on the success screen, not on the map.
        TestSupport.waitUntil(() -> shown() instanceof SuccessFragment);
        assertTrue(shown() instanceof SuccessFragment);
        String userId = new TinyDB(app).getString("userID3");
        assertEquals(email, new TinyDB(app).getString("email"));

        // Leaves the success screen so that the header menu can be opened to log out.
        click(R.id.skip);
        menu("Log Out");
        click(R.id.login);
        click(R.id.facebook);
        TestSupport.waitUntil(() -> shown() instanceof MapFragment);
        assertTrue(shown() instanceof MapFragment);
        // Logging in with the same Facebook account must give back the user id that the sign-up
        // stored.
        assertEquals(userId, new TinyDB(app).getString("userID3"));
    }

    @Test
    public void facebookLoginWithoutSignUpIsDenied() throws Exception {
        // This account has no email and was never signed up.
        LoginManager.setTestAccount(new JSONObject().put("id", "fb-" + newEmail("nobody")).put("name", "No Body"));
        start();
        click(R.id.login);
        click(R.id.facebook);
        // Waits for any toast, since a refusal is answered with a toast and not with a change of
        // screen.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login was denied."));
        assertTrue(shown() instanceof LoginFragment);
    }
}
