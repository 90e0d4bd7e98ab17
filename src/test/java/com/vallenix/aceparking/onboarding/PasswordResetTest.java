/*
 * Covers the forgot-password path from the login screen: asking for a reset code by email, then
 * entering the code and a new password in ResetPasswordActivity. The successful path reads the
 * code the test server issued and proves the change by authenticating through the client with the
 * new password. The two failure tests check the exact alert text and that the progress dialog
 * shown during the request is gone afterwards. askForCode leaves its request in flight, and
 * resetWith picks up the intent that MainActivity started next.
 */
package com.vallenix.aceparking.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.activities.ResetPasswordActivity;
import com.vallenix.aceparking.models.AuthenticateUserParams;

import io.swagger.client.model.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends MainScreens {

    // Forgot password for the email from the login screen; gives the dialog up while the server answers
    private Dialog askForCode(String email) {
        start();
        click(R.id.login);
        click(R.id.forgot);
        type(R.id.email, email);
        // Clicked directly, without idling the looper, so the progress dialog is still the latest
        // dialog when it is read on the next line.
        shown().requireView().findViewById(R.id.reset).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private ResetPasswordActivity resetWith(String code, String password) {
        // Consumes the intent that the forgot screen starts once the code is sent; callers wait on
        // peekNextStartedActivity before calling this.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.code)).setText(code);
        ((EditText) reset.findViewById(R.id.password)).setText(password);
        ((EditText) reset.findViewById(R.id.confirm_password)).setText(password);
        // The same password goes into both fields, so the screen's match check passes and only the
        // code decides the result.
        reset.findViewById(R.id.setnewpassword).performClick();
        return reset;
    }

    private static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no alert or it was dismissed, so a wait on the message does not
        // match a closed alert.
        return alert == null || !alert.isShowing() ? "" : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void forgotPasswordThenResetWithTheEmailedCode() throws Exception {
        String email = newEmail("forgot");
        existingUser(email, "Secret#12");
        askForCode(email);
        // peek rather than get, so the intent stays queued for resetWith to take.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = resetWith(TestSupport.server().resetCode(email), "Changed#34");
        // The reset screen finishing is what marks a successful reset.
        TestSupport.waitUntil(reset::isFinishing);

        assertTrue(reset.isFinishing());
        AuthenticateUserParams params = AuthenticateUserParams.builder().email(email).password("Changed#34").build();
        // Only an account whose password really changed can authenticate with "Changed#34".
        assertTrue(TestSupport.<UserResponse>answer(cb -> client.authenticateUser(app, params, cb)) instanceof UserResponse);
    }

    @Test
    public void anUnknownEmailIsAnsweredAndTheIndicatorGoes() throws Exception {
        Dialog indicator = askForCode(newEmail("unknown"));
        // Checked as showing while the request is out, so the later assertFalse shows that the
        // error answer dismissed it.
        assertTrue(indicator instanceof ProgressDialog && indicator.isShowing());
        TestSupport.waitUntil(() -> latestAlert().endsWith("(70)"));

        assertEquals("Sorry, there was an error resetting your password. No user with this email address.(70)", latestAlert());
        assertFalse(indicator.isShowing());
        assertTrue(shown() instanceof ForgotPasswordFragment);
    }

    @Test
    public void aWrongCodeIsAnsweredAndTheIndicatorGoes() throws Exception {
        String email = newEmail("wrongcode");
        existingUser(email, "Secret#12");
        askForCode(email);
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A code the server does not accept for this email.
        ResetPasswordActivity reset = resetWith("000000x", "Changed#34");
        // Read right after the submit click, so this is the dialog shown for the update request.
        Dialog indicator = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> latestAlert().endsWith("(62)"));

        assertEquals("Sorry, there was an error updating your password. The password reset code is not valid.(62)", latestAlert());
        assertFalse(indicator.isShowing());
        // A refused code keeps the reset screen open.
        assertFalse(reset.isFinishing());
    }
}
