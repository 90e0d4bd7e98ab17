/*
 * Lets the user request a password reset by email. onCreateView inflates the layout and baseInit
 * wires the header back button, the sign-up link and the reset button. resetPass reads the email,
 * stores it in dataSingleton.forgotPasswordEmail, and sends it through
 * AceHttpClient.forgotPassword. On success this screen is popped and ResetPasswordActivity is
 * started; on failure an alert shows the server's message. The reset and sign-up actions do
 * nothing unless the host activity is a MainActivity.
 */
package com.vallenix.aceparking.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.ResetPasswordActivity;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.PasswordForgotParams;

public class ForgotPasswordFragment extends Fragment {

    private final static String LOG_TAG = ForgotPasswordFragment.class.getCanonicalName();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    /**
     * Set in onCreateView; resetPass and baseInit look up their widgets here, so neither may run
     * before inflation.
     */
    View _view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Must follow the inflate call, because baseInit finds the header and button views inside
        // _view.
        baseInit();
        return _view;
    }

    /**
     * Does nothing at all if the host is not a MainActivity. The check uses isEmpty without
     * trimming, so an input of "  " is sent as is; only an empty string gets the toast.
     */
    void resetPass() {
        String email = ((EditText) _view.findViewById(R.id.email)).getText().toString();

        FragmentActivity provActivity = getActivity();
        if (provActivity instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) provActivity;

            if (email.isEmpty()) {
                Toast.makeText(getContext(), "Please fill out the email field.", Toast.LENGTH_SHORT).show();
            } else {
                // Both callbacks hide this indicator, so it cannot stay on screen after the
                // request finishes.
                mainActivity.showIndicator();

                // Store the forgot password email into our singleton for the password reset flow.
                dataSingleton.getInstance().forgotPasswordEmail = email;

                // Build params
                PasswordForgotParams params = new PasswordForgotParams();
                params.setEmail(email);

                // Perform request
                aceHttpClient.forgotPassword(getContext(), params, new AceHttpResponseCallback<Void>() {
                    @Override
                    public void successCallback(Void value) {
                        mainActivity.hideIndicator();
                        mainActivity.hideKeyboard();

                        // Pops this fragment off the back stack before opening
                        // ResetPasswordActivity, so returning from that activity does not land on
                        // this form. getFragmentManager is null once the fragment is detached,
                        // which skips the pop.
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            fm.popBackStack();
                        }

                        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void errorCallback(AceError err) {
                        mainActivity.hideIndicator();
                        Log.e(LOG_TAG, "Password reset error (70) " + err.toString());
                        // Builds the message from a fixed text, then the server's message if it is
                        // non-empty, then the literal "(70)". For example, the error message
                        // "Unknown email" yields "...your password. Unknown email(70)".
                        String msg = "Sorry, there was an error resetting your password. ";
                        if (err.getErrorMessage() != null && !err.getErrorMessage().isEmpty()) {
                            msg += err.getErrorMessage();
                        }
                        msg += "(70)";

                        alertDialog.showAlert(mainActivity, msg);
                    }
                });
            }
        }
    }

    private void baseInit() {
        ((TextView) _view.findViewById(R.id.head_text)).setText(R.string.forgotpassword_title);
        _view.findViewById(R.id.head_menu).setVisibility(View.GONE);
        _view.findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        _view.findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }
            }
        });
        _view.findViewById(R.id.gotosignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity provActivity = getActivity();
                if (provActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) provActivity;

                    mainActivity.hideKeyboard();

                    SignUpFragment signupFrag = new SignUpFragment();
                    // The sign-up screen replaces this one without a back-stack entry, unlike the
                    // same link on the login screen.
                    mainActivity.replaceFragmentNoBackstack(signupFrag);
                }
            }
        });
        _view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPass();
            }
        });
    }
}
