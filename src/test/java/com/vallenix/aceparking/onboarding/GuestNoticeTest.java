/*
 * Checks the guest notice in the cart, using MainScreens' start helpers. With a guest session the
 * notice shows; tapping it restarts MainActivity with the show-login-no-logout extra, which lands
 * on the onboarding intro while TinyDB still holds the guest's user id. A signed-up user's cart
 * hides the notice.
 */
package com.vallenix.aceparking.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.Checkout;
import com.vallenix.aceparking.helpers.TinyDB;

import io.swagger.client.model.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestNoticeTest extends MainScreens {
    /**
     * Kept so the activity started by the notice's click can be read from it afterwards.
     */
    private Activity cart;

    // The notice sits in the cart, opened with the map's cart button
    private View noticeInTheCart(UserResponse user, boolean guest) {
        // The session is stored before start, so MainActivity opens as that user.
        TestSupport.keepSession(user, guest);
        start();
        cart = Checkout.openCart(activity).get();
        return cart.findViewById(R.id.frag_guest_user_notice_container);
    }

    @Test
    public void aGuestsNoticeOpensTheLoginScreenKeepingTheGuestSession() throws Exception {
        UserResponse guest = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.guestLogin(app, cb));
        View notice = noticeInTheCart(guest, true);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();

        Intent restart = shadowOf(cart).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(MainActivity.EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, false));
        // Relaunches MainActivity with the captured intent.
        start(restart);
        assertTrue(shown() instanceof OnboardingIntroFragment);
        // userID3 still holds the guest's id, so opening the login screen left the guest session
        // in place.
        assertEquals(guest.getUserId(), new TinyDB(app).getString("userID3"));
    }

    @Test
    public void aSignedUpUserSeesNoNotice() throws Exception {
        // The signed-up user is stored with guest set to false.
        assertEquals(View.GONE, noticeInTheCart(existingUser(newEmail("notice"), "Secret#12"), false).getVisibility());
    }
}
