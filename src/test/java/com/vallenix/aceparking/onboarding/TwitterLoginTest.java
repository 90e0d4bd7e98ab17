/*
 * Signs up and then logs in with Twitter, using a fresh MainActivity each time and without the
 * MainScreens base, and checks the screen each path ends on and that both give the same user id.
 * The Twitter auth client is given a test session whose id comes from System.nanoTime(), so each
 * run acts as a new Twitter user.
 */
package com.vallenix.aceparking.onboarding;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwitterLoginTest {

    // From the onboarding, "Sign up" or "Log in" (button), then Twitter: the screen shown once the app has answered
    private static Fragment viaTwitter(int button) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(button).performClick();
        // The Twitter button is on the screen that the first button opens, so the test waits for
        // it before clicking.
        waitUntil(() -> activity.findViewById(R.id.twitter) != null);
        activity.findViewById(R.id.twitter).performClick();
        // A stored user id marks the server's answer, and the fragment is read only after it.
        waitUntil(() -> !new TinyDB(activity).getString("userID3").isEmpty());
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void signUpThenLogInWithTwitter() throws Exception {
        // Called only to point the app's client at the test server; this class keeps no client of
        // its own.
        TestSupport.clientOnServer();
        long twitterId = System.nanoTime();
        TwitterAuthClient.setTestAccount(new TwitterSession(new TwitterAuthToken("token", "secret"), twitterId, "ace fan"), "fan" + twitterId + "@example.com");

        assertEquals(SuccessFragment.class, viaTwitter(R.id.signup).getClass());
        TinyDB session = new TinyDB(RuntimeEnvironment.getApplication());
        String signedUp = session.getString("userID3");

        // Removed so that the login's wait on userID3 can only be met by the new answer.
        session.remove("userID3");
        assertEquals(MapFragment.class, viaTwitter(R.id.login).getClass());
        // Logging in with the same Twitter account returns the id that the sign-up stored.
        assertEquals(signedUp, session.getString("userID3"));
    }
}
