/*
 * Opens the share screen from the menu of a signed-in user, then checks each button's share intent
 * and that the analytics tracker recorded the screen view and every button hit.
 */
package com.vallenix.aceparking.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.onboarding.MainScreens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MainScreens {

    @Test
    public void shareFromTheMenuByFacebookTwitterEmailAndSms() throws Exception {
        // An account is created on the server and kept as the session, so start() opens past the
        // onboarding to a screen whose menu offers Share.
        TestSupport.keepSession(existingUser(newEmail("share"), "Secret#12"), false);
        start();
        menu("Share");
        assertTrue(shown() instanceof ShareFragment);

        Intent facebook = startedBy(R.id.facebook);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        // No package is set, so the share intent is not addressed to any one app.
        assertNull(facebook.getPackage());
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains("Download the Citylot app."));
        assertTrue(startedBy(R.id.twitter).getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out the new app from @Citylot."));
        assertEquals("Citylot", startedBy(R.id.email).getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(startedBy(R.id.sms).getStringExtra(Intent.EXTRA_TEXT).contains("Happy parking!"));

        List<String> hits = new ArrayList<>();
        // Each sent hit's action and label are joined with a space so that they can be compared
        // with the expected strings.
        for (Map<String, String> hit : ((Global) app).getGoogleAnalyticsTracker().getSentHits()) {
            hits.add(hit.get("action") + " " + hit.get("label"));
        }
        // containsAll, so any other hits and the order in which they were sent do not matter.
        assertTrue(hits.containsAll(List.of("view screen share", "hit button facebook", "hit button twitter",
                "hit button email", "hit button sms")));
    }
}
