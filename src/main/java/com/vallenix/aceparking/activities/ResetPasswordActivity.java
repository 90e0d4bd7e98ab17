/*
 * Runs the password reset screen, where the user enters the code sent by email and a new password
 * twice. onCreate wires the back and submit buttons and shows the email prompt, and onResume fills
 * the code field from the shared singleton's token. Submitting validates locally and then sends
 * the code, the new password and the email stored earlier in the singleton through AceHttpClient.
 * Success shows a toast, logs an event and closes the screen; failure shows an alert. A progress
 * dialog held in prog is shown while the request runs and is dismissed by either callback or by
 * onPause.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.PasswordUtilities;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.PasswordResetParams;

public class ResetPasswordActivity extends BaseActivity {
    private final static String LOG_TAG =  ResetPasswordActivity.class.getCanonicalName();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    /**
     * Holds the most recent progress dialog; null until showIndicator first runs, and each call
     * replaces it.
     */
    ProgressDialog prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        baseInit();
        // Shown on every onCreate, so it appears again whenever the activity is recreated.
        this.simpleDialog("Please check your email for password reset instructions");
        hideKeyboard();

        EditText myEditText = (EditText) findViewById(R.id.code);
        // Typed letters are turned into uppercase, so the code is always sent in uppercase form.
        myEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps() });
    }

    public void baseInit() {
        ((TextView)findViewById(R.id.head_text)).setText(R.string.resetpassword_title);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);

        // Back
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set new password
        findViewById(R.id.setnewpassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewPassword();
            }
        });
    }

    @Override
    public void simpleDialog(String message) {
        alertDialog.showAlert(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate and after each return to the screen, so a non-empty
        // token in the singleton overwrites whatever is in the code field; an empty token leaves
        // the field alone.
        if (dataSingleton.getInstance().token.length() > 0) {
            (( EditText) findViewById(R.id.code)).setText(dataSingleton.getInstance().token);
        }
    }

    /**
     * The checks run in a fixed order and the first failure shows its dialog and returns, so only
     * one message appears at a time; an empty code with mismatched passwords reports only the
     * missing code.
     */
    private void setNewPassword() {
        String code = ((EditText)findViewById(R.id.code)).getText().toString();
        String newPass = ((EditText)findViewById(R.id.password)).getText().toString();
        String confirmPass = ((EditText)findViewById(R.id.confirm_password)).getText().toString();

        if(code.isEmpty()) {
            this.simpleDialog("Please enter the verification code sent to your email");
            return;
        }

        if (!newPass.equals(confirmPass)) {
            this.simpleDialog("The passwords you provided did not match.");
            return;
        }

        // verifyPassword yields null for an acceptable password, otherwise the message to display.
        if (PasswordUtilities.verifyPassword(newPass) != null) {
            this.simpleDialog(PasswordUtilities.verifyPassword(newPass));
            return;
        }

        if (newPass.length() < 8) {
            this.simpleDialog("The Password field needs to be 6 or more characters in length");
            return;
        }

        // The indicator is only shown after every local check passes, so the early returns never
        // leave a progress dialog open.
        showIndicator();

        PasswordResetParams params = new PasswordResetParams();
        // The email is not entered on this screen; it comes from the singleton.
        params.setEmail(dataSingleton.getInstance().forgotPasswordEmail);
        params.setPassword(newPass);
        params.setPasswordResetToken(code);

        aceHttpClient.resetPassword(this, params, new AceHttpResponseCallback<Void>() {
            @Override
            public void successCallback(Void aVoid) {
                hideIndicator();
                hideKeyboard();
                Toast.makeText(ResetPasswordActivity.this, "Your password has been reset.", Toast.LENGTH_LONG).show();

                // log event
                Bundle bundle = new Bundle();
                bundle.putString("ENTITY", "password");
                dataSingleton.getInstance().logEvent("RESET", bundle);

                finish();
            }
            @Override
            public void errorCallback(AceError error) {
                // Both outcomes hide the indicator and keyboard, so neither callback leaves the
                // progress dialog up.
                Log.e(LOG_TAG,"Password update error (62) " + error.toString());

                // With a server message "Invalid token" the alert reads "Sorry, there was an error
                // updating your password. Invalid token(62)"; without one it ends "password.
                // (62)".
                String msg = "Sorry, there was an error updating your password. ";
                if (error.getErrorMessage() != null && !error.getErrorMessage().isEmpty()) {
                    msg += error.getErrorMessage();
                }
                msg += "(62)";
                alertDialog.showAlert(ResetPasswordActivity.this, msg);
                hideIndicator();
                hideKeyboard();
            }
        });
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showIndicator() {
        prog = ProgressDialog.show(this, null, "Loading...");
        // Cancelable, so the user can dismiss the dialog before a callback arrives.
        prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
        if (prog != null)
            prog.dismiss();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissing here keeps the dialog from staying attached to the window after the activity
        // leaves the foreground.
        if (prog != null)
            prog.dismiss();

    }
}
