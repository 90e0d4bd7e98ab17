/*
 * Checks the path from the partners list to the how-it-works screen. A click on the list's
 * howitworks view must start an activity, and that intent is used to build a fresh
 * ValidationHowItWorksActivity. That activity's header must read "How It Works", and its back view
 * must finish it.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationHowItWorksActivityTest {

    @Test
    public void thePartnersListOpensHowItWorks() throws Exception {
        TestSupport.clientOnServer();
        Activity partners = Robolectric.buildActivity(ValidationPartnersActivity.class).setup().get();
        partners.findViewById(R.id.howitworks).performClick();
        // This is the intent the partners screen asked to start. Building the next activity from
        // it keeps any extras the partners screen put on it.
        Intent next = shadowOf(partners).getNextStartedActivity();

        Activity howItWorks = Robolectric.buildActivity(ValidationHowItWorksActivity.class, next).setup().get();
        assertEquals("How It Works", ((TextView) howItWorks.findViewById(R.id.head_text)).getText().toString());
        howItWorks.findViewById(R.id.head_back).performClick();
        assertTrue(howItWorks.isFinishing());
    }
}
