/*
 * Covers sign-up by email from the onboarding, a sign-up answered while the app is in the
 * background, a guest converting their account, the local checks that block a request, the
 * password rules, the success page's share buttons and the terms page. A new account is confirmed
 * by logging in through the client with the same password and comparing the returned id with the
 * one TinyDB holds. fillSignUp types all six fields and submits without idling the looper, so
 * callers either assert a toast at once or wait for the screen to change.
 */
package com.vallenix.aceparking.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.PolicyActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.PasswordUtilities;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.models.AuthenticateUserParams;

import io.swagger.client.model.UserResponse;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends MainScreens {

    private void fillSignUp(String email, String password, String confirmation) {
        type(R.id.signupfrag_first_name, "Pat");
        type(R.id.signupfrag_last_name, "Doe");
        type(R.id.email, email);
        type(R.id.phone, "3125550100");
        type(R.id.password, password);
        type(R.id.confirm_password, confirmation);
        // performClick directly, not click(), so nothing queued runs before the caller chooses to
        // wait, assert or pause.
        shown().requireView().findViewById(R.id.postsignup).performClick();
    }

    private UserResponse logIn(String email, String password) throws Exception {
        AuthenticateUserParams params = AuthenticateUserParams.builder().email(email).password(password).build();
        // Authenticates through the client, outside the UI, to get the id the server holds for
        // this email and password.
        return (UserResponse) TestSupport.<UserResponse>answer(cb -> client.authenticateUser(app, params, cb));
    }

    @Test
    public void signUpWithEmailCreatesTheAccountAndShowsSuccess() throws Exception {
        String email = newEmail("signup");
        start();
        click(R.id.signup);
        fillSignUp(email, "Secret#12", "Secret#12");
        TestSupport.waitUntil(() -> shown() instanceof SuccessFragment);

        assertTrue(shown() instanceof SuccessFragment);
        // A user signed up by email is not marked as a guest.
        assertFalse(new TinyDB(app).getBoolean("isguest"));
        UserResponse user = logIn(email, "Secret#12");
        // The id stored on the device must be the one the server returns for the new credentials.
        assertEquals(new TinyDB(app).getString("userID3"), user.getUserId());
        assertEquals("3125550100", user.getPhone());
    }

    @Test
    public void aSignUpAnsweredWhileTheAppIsInTheBackgroundKeepsTheNewSession() throws Exception {
        String email = newEmail("background");
        start();
        click(R.id.signup);
        fillSignUp(email, "Secret#12", "Secret#12");
        // Paused and stopped while the sign-up request is out, so the new session must still be
        // saved with no visible activity.
        controller.pause().stop();
        TestSupport.waitUntil(() -> !new TinyDB(app).getString("userID3").isEmpty());

        assertEquals(logIn(email, "Secret#12").getUserId(), new TinyDB(app).getString("userID3"));
    }

    @Test
    public void theSuccessPageSharesTheApp() throws Exception {
        start();
        click(R.id.signup);
        fillSignUp(newEmail("success"), "Secret#12", "Secret#12");
        TestSupport.waitUntil(() -> shown() instanceof SuccessFragment);

        // Each startedBy consumes one started intent, so each of these four calls reads the intent
        // of its own button.
        assertTrue(startedBy(R.id.facebook).getStringExtra(Intent.EXTRA_TEXT).startsWith("Here\u2019s a great way to park"));
        assertTrue(startedBy(R.id.twitter).getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out the new app from @HarborLotApp."));
        assertEquals("Harbor Lot", startedBy(R.id.email).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Intent.ACTION_SEND, startedBy(R.id.sms).getAction());
        click(R.id.findparking);
        assertTrue(shown() instanceof MapFragment);
    }

    @Test
    public void aGuestSigningUpConvertsTheGuestAccount() throws Exception {
        String email = newEmail("converted");
        // The guest is created on the server and kept as the current session before MainActivity
        // starts.
        UserResponse guest = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.guestLogin(app, cb));
        TestSupport.keepSession(guest, true);
        // Started with this extra so that the onboarding's signup button can be reached while the
        // guest session is kept.
        start(new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, true));
        click(R.id.signup);
        fillSignUp(email, "Secret#12", "Secret#12");
        TestSupport.waitUntil(() -> shown() instanceof SuccessFragment);

        assertTrue(shown() instanceof SuccessFragment);
        assertFalse(new TinyDB(app).getBoolean("isguest"));
        // The converted account keeps the guest's id, both in TinyDB and on a fresh login with the
        // new email.
        assertEquals(guest.getUserId(), new TinyDB(app).getString("userID3"));
        assertEquals(guest.getUserId(), logIn(email, "Secret#12").getUserId());
    }

    @Test
    public void signUpAnswersEachCheckAndSendsNothing() throws Exception {
        start();
        click(R.id.signup);
        // An empty email fails the first check, even though the passwords match.
        fillSignUp("", "Secret#12", "Secret#12");
        assertEquals("Please provide an email, a password, and confirm your password", ShadowToast.getTextOfLatestToast());
        // The passwords differ by one character, so the match check answers next.
        fillSignUp("pat@example.com", "Secret#12", "Secret#13");
        assertEquals("The passwords you provided did not match.", ShadowToast.getTextOfLatestToast());
        // An email with no dot after the @ is refused.
        fillSignUp("pat@example", "Secret#12", "Secret#12");
        assertEquals("Please provide a valid email address.", ShadowToast.getTextOfLatestToast());
        // An all-lowercase password fails only the case rule, which shows that the password rules
        // also run on the sign-up screen.
        fillSignUp("pat@example.com", "secret#12", "secret#12");
        assertEquals("Password should have at least one uppercase and one lowercase character.", ShadowToast.getTextOfLatestToast());

        // After all four refusals the sign-up screen is still shown and no user id is stored.
        assertTrue(shown() instanceof SignUpFragment);
        assertEquals("", new TinyDB(app).getString("userID3"));
    }

    @Test
    public void passwordRules() {
        // "Sh#rt1" has 6 characters but mixed case and a special character, so only the length
        // rule fails; each following password breaks exactly one rule, and null means a password
        // passes every rule.
        assertEquals("Password should be at least 8 characters long.", PasswordUtilities.verifyPassword("Sh#rt1"));
        assertEquals("Password should have at least one uppercase and one lowercase character.", PasswordUtilities.verifyPassword("ALLUPPER#1"));
        assertEquals("Password should have at least one special character.", PasswordUtilities.verifyPassword("NoSpecial12"));
        assertNull(PasswordUtilities.verifyPassword("Secret#12"));
    }

    @Test
    public void termsFromSignUpShowTheBundledTerms() throws Exception {
        start();
        click(R.id.signup);
        click(R.id.terms);
        // Tapping the terms starts PolicyActivity, which is built here from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();

        // The terms load from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/terms.html", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream terms = policy.getAssets().open("terms.html")) {
            assertTrue(new String(terms.readAllBytes()).contains("Terms"));
        }
        // The back button in the header finishes the policy screen.
        policy.findViewById(R.id.head_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
