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
import com.vallenix.aceparking.activities.MyPurchases;
import com.vallenix.aceparking.helpers.TinyDB;

import io.swagger.client.model.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestNoticeTest extends MainScreens {
    private Activity purchases;

    private View noticeInMyPurchases(UserResponse user, boolean guest) {
        keepSession(user, guest);
        start();
        menu("My Purchases");
        Intent next = shadowOf(activity).getNextStartedActivity();
        purchases = Robolectric.buildActivity(MyPurchases.class, next).setup().get();
        return purchases.findViewById(R.id.frag_guest_user_notice_container);
    }

    @Test
    public void aGuestsNoticeOpensTheLoginScreenKeepingTheGuestSession() throws Exception {
        UserResponse guest = (UserResponse) TestSupport.<UserResponse>answer(cb -> client.guestLogin(app, cb));
        View notice = noticeInMyPurchases(guest, true);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();

        Intent restart = shadowOf(purchases).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(MainActivity.EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, false));
        start(restart);
        assertTrue(shown() instanceof OnboardingIntroFragment);
        assertEquals(guest.getUserId(), new TinyDB(app).getString("userID3"));
    }

    @Test
    public void aSignedUpUserSeesNoNotice() throws Exception {
        assertEquals(View.GONE, noticeInMyPurchases(existingUser(newEmail("notice"), "Secret#12"), false).getVisibility());
    }
}
