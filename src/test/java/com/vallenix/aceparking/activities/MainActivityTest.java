/*
 * Robolectric tests of start-up and the main menu. The onboarding pages lead to MainActivity
 * showing its intro fragment, and the notification button asks for that permission. A session
 * stored in TinyDB is loaded into dataSingleton and shows the map. Menu items open favorites or
 * log out. Before each test the HTTP client is pointed at the server through TestSupport, and the
 * shown fragment is read from the container.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.onboarding.OnboardingSequenceActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.onboarding.OnboardingIntroFragment;
import com.vallenix.aceparking.singleton.dataSingleton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the same storage that MainActivity restores its session from, under the keys written
     * below.
     */
    private final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    @Before
    public void pointAtServer() throws Exception {
        // Called only for its effect on the client; the returned client is not kept.
        TestSupport.clientOnServer();
    }

    private static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Stores a user id, token and decal under the keys MainActivity reads at start, then builds
     * the activity so it starts with that session.
     */
    private MainActivity startWithStoredSession() {
        tinyDB.putString("userID3", "user-7");
        tinyDB.putString("AUTH_USER_TOKEN", "token-7");
        tinyDB.putString("EMPLOYEE_DECAL", "D-12");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The item is a position in the menu dialog: 4 opens favorites and 11 logs out, as the tests
     * below show.
     */
    private static void chooseFromMenu(MainActivity activity, int item) {
        activity.findViewById(R.id.head_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The click posts work to the main looper; idling runs it so its result can be checked
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFirstRunGoesThroughTheOnboardingPagesToTheIntroScreen() throws Exception {
        OnboardingSequenceActivity onboarding = Robolectric.buildActivity(OnboardingSequenceActivity.class).setup().get();
        ViewGroup pager = onboarding.findViewById(R.id.onboardingseq_onboarding_viewpager);
        // Moves main-looper time on by two seconds so delayed work on the onboarding screen runs
        // before the pager is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pager is expected to hold two pages, and skipping on both ends the onboarding.
        TestSupport.waitUntil(() -> pager.getChildCount() == 2);
        pager.getChildAt(0).findViewById(R.id.onboarding_location_skip_btn).performClick();
        pager.getChildAt(1).findViewById(R.id.onboarding_location_skip_btn).performClick();

        Intent started = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // A first run lands on the intro fragment rather than the map.
        assertTrue(shownFragment(main) instanceof OnboardingIntroFragment);
    }

    @Test
    public void enablingNotificationsOnTheOnboardingAsksForTheNotificationPermission() throws Exception {
        OnboardingSequenceActivity onboarding = Robolectric.buildActivity(OnboardingSequenceActivity.class).setup().get();
        ViewGroup pager = onboarding.findViewById(R.id.onboardingseq_onboarding_viewpager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitUntil(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).findViewById(R.id.onboarding_location_enable_btn).performClick();

        // The enable button on the second page requests POST_NOTIFICATIONS and nothing else.
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aStoredSessionIsRestoredAndShowsTheMap() {
        MainActivity activity = startWithStoredSession();

        assertEquals("user-7", dataSingleton.getInstance().userId);
        assertEquals("token-7", dataSingleton.getInstance().authUserToken);
        assertEquals("D-12", dataSingleton.getInstance().employeeDecal);
        // With a stored session, the container shows the map fragment.
        assertTrue(shownFragment(activity) instanceof MapFragment);
    }

    @Test
    public void theMenuOpensAScreen() {
        MainActivity activity = startWithStoredSession();
        chooseFromMenu(activity, 4);

        assertEquals(FavoritesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheSessionAndShowsTheIntro() {
        MainActivity activity = startWithStoredSession();
        chooseFromMenu(activity, 11);

        // Logging out sets the stored user id and the in-memory token to the empty string, not
        // null, and brings back the intro.
        assertEquals("", tinyDB.getString("userID3"));
        assertEquals("", dataSingleton.getInstance().authUserToken);
        assertTrue(shownFragment(activity) instanceof OnboardingIntroFragment);
    }
}
