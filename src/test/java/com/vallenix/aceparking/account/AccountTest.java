/*
 * Robolectric tests of the account screen, built on the MainScreens helpers. Before each test a
 * new user's response is stored as the session through TestSupport.keepSession, and then the app
 * is started. Each test opens the account screen, from the menu or as AccountActivity. It waits
 * for the email field to be filled from the server, checks the fields, and then logs out or goes
 * back. A logout is confirmed by the stored userID3 becoming empty.
 */
package com.vallenix.aceparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.AccountActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.onboarding.MainScreens;
import com.vallenix.aceparking.onboarding.OnboardingIntroFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MainScreens {
    private String email;

    @Before
    public void signedIn() throws Exception {
        email = newEmail("account");
        // The session has to be stored before start() so that the starting app can read it from
        // TinyDB.
        TestSupport.keepSession(existingUser(email, "Secret#12"), false);
        start();
    }

    /**
     * requireView throws if the fragment has no view yet, so this is called only on a screen that
     * is already shown.
     */
    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theAccountScreenShowsTheUserAndLogsOut() throws Exception {
        menu("Account");
        // The fields are filled by a server answer that arrives later, so the test waits for the
        // email first; if it never arrives, waitUntil gives up after about five seconds and the
        // asserts below fail.
        TestSupport.waitUntil(() -> !text(shown(), R.id.account_email).isEmpty());

        assertEquals("Pat Doe", text(shown(), R.id.account_name));
        assertEquals(email, text(shown(), R.id.account_email));
        assertEquals("(312) 555-0100", text(shown(), R.id.account_phone));
        click(R.id.account_logout);
        assertTrue(shown() instanceof OnboardingIntroFragment);
        assertEquals("", new TinyDB(app).getString("userID3"));
    }

    @Test
    public void theAccountActivityShowsTheAccountAndGoesBack() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Fragment screen = account.getSupportFragmentManager().findFragmentById(R.id.container);
        TestSupport.waitUntil(() -> !text(screen, R.id.account_email).isEmpty());

        assertEquals(email, text(screen, R.id.account_email));
        screen.requireView().findViewById(R.id.head_back).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void loggingOutInTheAccountActivityOverTheStoppedMainScreenStartsItAgain() {
        // MainActivity is taken through pause and stop so that it sits stopped behind the account
        // activity, as it does when the account is opened from the main screen.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();  // under the account activity
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_logout).performClick();

        assertEquals("", new TinyDB(app).getString("userID3"));
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
