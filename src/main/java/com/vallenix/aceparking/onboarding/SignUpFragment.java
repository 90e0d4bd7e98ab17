/*
 * Collects sign-up details and creates an account either from the email form or through a Facebook
 * or Twitter login. baseInit wires the header back button, the phone formatter and every button.
 * The form path runs signUp, which validates the fields and then either updates the current guest
 * user or creates a new one. The social paths first fetch the id, name and email from the
 * provider. Every account request that succeeds ends in createUserSuccessCallback, which stores
 * the returned user id, token and decal in the shared singleton and TinyDB and moves to
 * SuccessFragment. A non-cancelable indicator is shown before each account request, and each of
 * their failure handlers hides it and shows an alert.
 */
package com.vallenix.aceparking.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.PolicyActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.PasswordUtilities;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.helpers.UserDataHelpers;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.UserUpdateParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

// Screen to create a new account
public class SignUpFragment extends Fragment {

    static final String LOG_TAG = SignUpFragment.class.getCanonicalName();
    /**
     * Hosting activity, cast in onCreateView; the listeners and callbacks below use it for the
     * indicator, the keyboard, alerts and fragment replacement.
     */
    MainActivity parent;
    View _view;
    /**
     * One dialog helper shared by every error alert on this screen.
     */
    final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        parent = (MainActivity) getActivity();

        // Must run after _view and parent are assigned, since it looks up views in _view and its
        // listeners call parent.
        baseInit();

        return _view;
    }

    /**
     * Used when a valid Facebook token already exists. It asks the Graph API for the current
     * user's id, name and email and passes them to loginToAceWithFacebook. The request is
     * asynchronous, so the result arrives later in onCompleted.
     */
    void getEmailFromProfile(){
        /* make the API call */
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        if (response.getError() == null) {
                            // optString gives an empty string for an absent field rather than
                            // throwing, so a profile without an email still reaches
                            // loginToAceWithFacebook.
                            String email = object.optString("email");
                            String name = object.optString("name");
                            String userid = object.optString("id");
                            loginToAceWithFacebook(userid, email, name);
                        } else {
                            // No indicator has been shown yet on this path, so showing the alert
                            // is all that is needed.
                            Log.e(LOG_TAG, response.getError().toString());
                            alertDialog.showAlert(parent, "Sorry, there was an error logging into Facebook.  Please try again.");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The fields parameter names exactly the three values read in onCompleted.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void baseInit() {
        ((TextView)(_view).findViewById(R.id.head_text)).setText(R.string.signup_title);
        _view.findViewById(R.id.head_menu).setVisibility(View.GONE);
        _view.findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        _view.findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With entries on the back stack, the previous screen is restored. Otherwise the
                // map replaces this fragment without adding a back-stack entry.
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    if (getActivity() instanceof MainActivity) {
                        parent.replaceFragmentNoBackstack(new MapFragment());
                    }
                }
            }
        });

        ((EditText) _view.findViewById(R.id.phone))
                .addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        _view.findViewById(R.id.postsignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.hideKeyboard();
                signUp();
            }
        });

        _view.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginTwitter();
            }
        });

        _view.findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(parent, PolicyActivity.class);
                startActivity(_intent);
            }
        });

        _view.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A still-valid token skips the login flow and goes straight to the profile
                // request. A null or expired token starts a fresh login through loginToFB.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    getEmailFromProfile();
                }else{
                    loginToFB();
                }
            }
        });

        // Phone number auto fill.
        EditText ET = ((EditText)_view.findViewById(R.id.phone));
        // Watcher that rewrites the typed digits into a bracketed mask. Its fields carry state
        // from beforeTextChanged to afterTextChanged of the same edit.
        ET.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // True when the current edit removed more characters than it inserted.
            private boolean backspacingFlag = false;
            // Set just before this watcher calls setText, so the change event caused by that call
            // is passed over once.
            private boolean editedFlag = false;
            // Number of characters after the cursor before the edit.
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // For example, this is 2 when the cursor sits before the last two characters.
                // afterTextChanged then puts the cursor that many characters from the new end, so
                // the added brackets and dash do not shift it.
                cursorComplement = s.length() - ET.getSelectionStart();
                // we delete a char.
                backspacingFlag = count > after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The mask is always rebuilt from the bare digits, e.g. "(555) 1234" becomes
                // "5551234".
                String phone = string.replaceAll("[^\\d]", "");

                if (!editedFlag) {
                    // we start verifying the worst case, many characters mask need to be added
                    // example: 99999999999 -> (999) 999-99999
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        // For example, "5551234" becomes "(555) 123-4", and exactly six digits
                        // "555123" become "(555) 123-".
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        ET.setText(ans);
                        ET.setSelection(ET.getText().length() - cursorComplement);
                        // at least 3 digits: (999) 9...
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        // For example, "5551" becomes "(555) 1", and three digits "555" become
                        // "(555) ".
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        ET.setText(ans);
                        ET.setSelection(ET.getText().length() - cursorComplement);
                    }
                    // the change caused by our own setText is skipped and the flag is reset
                } else {
                    editedFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting is done in afterTextChanged.
            }

        });
    }

    /**
     * Shared success path for the form, guest conversion, Facebook and Twitter sign-ups. It hides
     * the indicator started before the request, then writes the new identity to the singleton and
     * to TinyDB.
     */
    private void createUserSuccessCallback(UserResponse response) {
        parent.hideIndicator();
        dataSingleton.getInstance().resetData(parent);
        dataSingleton.getInstance().userId = response.getUserId();
        dataSingleton.getInstance().authUserToken = response.getToken();
        // A null decal is stored as an empty string.
        dataSingleton.getInstance().employeeDecal =
                Objects.toString(response.getEmployeeDecal(), "");

        String email = response.getEmail();
        TinyDB tiny = new TinyDB(parent);
        tiny.putString("userID3", dataSingleton.getInstance().userId);
        tiny.putString("AUTH_USER_TOKEN", dataSingleton.getInstance().authUserToken);
        tiny.putString("EMPLOYEE_DECAL", Objects.toString(dataSingleton.getInstance().employeeDecal, ""));
        tiny.putString("email", email);
        // Clearing the guest flag makes a later signUp create an account instead of converting
        // one. Location, parked-car marker and favorites start empty for the new account.
        tiny.putBoolean("isguest", false);
        tiny.putDouble("lat", 0);
        tiny.putDouble("lon", 0);
        tiny.putBoolean("carmarked", false);
        tiny.putListString("favorites", new ArrayList<>());

        // The response can arrive after the user has left this screen. Navigation happens only
        // while the fragment is resumed, but the session above is saved either way.
        if (isResumed()) {
            parent.replaceFragmentNoBackstack(new SuccessFragment());
        } else {
            Log.w(LOG_TAG, "createUserSuccessCallback SignUpFragment is NOT resumed.");
        }
    }

    /**
     * Reads all six fields and checks them in order, stopping at the first failure with a toast.
     * First, email, password and confirmation must be present; then the passwords must match; then
     * the activity must accept the email; then the password rules must pass. Names and phone are
     * optional and may be empty.
     */
    private void signUp(){
        final String firstname = ((EditText) _view.findViewById(R.id.signupfrag_first_name)).getText().toString();
        final String lastname = ((EditText) _view.findViewById(R.id.signupfrag_last_name)).getText().toString();
        final String email = ((EditText) _view.findViewById(R.id.email)).getText().toString();
        final String password = ((EditText) _view.findViewById(R.id.password)).getText().toString();
        final String phoneNumber = ((EditText) _view.findViewById(R.id.phone)).getText().toString();
        String passwordConfirmation = ((EditText) _view.findViewById(R.id.confirm_password)).getText().toString();

        if (email.isEmpty()
                || password.isEmpty()
                || passwordConfirmation.isEmpty()) {
            Toast.makeText(getContext(), "Please provide an email, a password, and confirm your password", Toast.LENGTH_LONG).show();
        } else if (!password.equals(passwordConfirmation)) {
            Toast.makeText(getContext(), "The passwords you provided did not match.", Toast.LENGTH_LONG).show();
        } else if (!parent.isEmailValid(email)) {
            Toast.makeText(getContext(), "Please provide a valid email address.", Toast.LENGTH_LONG).show();
        } else if (PasswordUtilities.verifyPassword(password) != null) {
            Toast.makeText(getContext(), PasswordUtilities.verifyPassword(password), Toast.LENGTH_LONG).show();
        } else {
            parent.showIndicatorNotCancelable();

            final TinyDB tiny = new TinyDB(parent);
            // With the guest flag set, the user held in dataSingleton is updated with the entered
            // details instead of a new user being created.
            final boolean isguest = tiny.getBoolean("isguest");
            if (isguest){
                convertGuestUser(email, password, phoneNumber, firstname, lastname);
            }else{
                createNewUserAccount(email, password, phoneNumber, firstname, lastname);
            }
        }
    }

    /**
     * Turns the current guest user into a full account by updating the user whose id is in
     * dataSingleton with the form values. The indicator from signUp is hidden by
     * createUserSuccessCallback on success or by errorCallback on failure.
     */
    private void convertGuestUser(String email, String password, String phoneNumber, String firstname, String lastname ) {

        UserUpdateParams params = new UserUpdateParams();
        params.setUserId(dataSingleton.getInstance().userId);
        params.setFirstName(firstname);
        params.setLastName(lastname);
        params.setEmail(email);
        params.setPhone(UserDataHelpers.cleanPhoneNumber(phoneNumber));
        // An empty password is left unset rather than sent.
        if (!password.isEmpty()) {
            params.setPassword(password);
        }
        aceHttpClient.updateUser(getContext(), params, new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse response) {
                createUserSuccessCallback(response);
            }

            @Override
            public void errorCallback(AceError error) {
                Log.e(LOG_TAG, "SignUpFragment.updateUserAccount error:" + error.toString());
                parent.hideIndicator();
                alertDialog.showAlert(getContext(), "Sorry, there was a problem creating your account. (92)");
            }
        });
    }

    /**
     * Posts the form values as a brand-new user. Success and failure are handled as in
     * convertGuestUser, with their own error message.
     */
    private void createNewUserAccount(String email, String password, final String phoneNumber, String firstname, String lastname) {

        UserPostParams params = new UserPostParams();
        params.setEmail(email);
        params.setPassword(password);
        params.setPhone(UserDataHelpers.cleanPhoneNumber(phoneNumber));
        params.setFirstName(firstname);
        params.setLastName(lastname);

        aceHttpClient.createUser(
                getContext(),
                params,
                new AceHttpResponseCallback<UserResponse>() {
                    @Override
                    public void successCallback(UserResponse response) {
                        createUserSuccessCallback(response);
                    }

                    @Override
                    public void errorCallback(AceError error) {
                        Log.e(LOG_TAG, "SignUpFragment.createNewUserAccount error:" + error.toString());
                        parent.hideIndicator();
                        alertDialog.showAlert(getContext(), "Sorry, there was a problem creating your new account. (44)");
                    }
                }
        );
    }

    /**
     * Signs up a Twitter user by posting the Twitter id, email and name as form parameters, with
     * an empty telephone. The JSON reply is mapped onto UserResponse with Gson, so it can share
     * createUserSuccessCallback with the other paths.
     */
    final void loginWithTwitter(final String twitterID, final String email, final String name) {
        parent.showIndicatorNotCancelable();

        RequestParams rqparams = new RequestParams();
        rqparams.put("email", email);
        rqparams.put("twitter_id", twitterID);
        rqparams.put("name", name);
        rqparams.put("telephone", "");

        SpaceHttpClient.post("twitter/signup", rqparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                createUserSuccessCallback(new Gson().fromJson(response.toString(), UserResponse.class));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                parent.hideIndicator();
                // A 409 status is reported as an existing account; any other failure gets the
                // generic message.
                alertDialog.showAlert(getContext(), statusCode == 409 ? "Sorry, a user with your Twitter account or email address already exists in our system."
                        : "Sorry, there was a problem creating your new account.");
            }
        });

        // The sign_up analytics event is logged as soon as the request is sent, before its outcome
        // is known.
        Bundle params = new Bundle();
        params.putString("method", "twitter");
        dataSingleton.getInstance().logEvent("sign_up", params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, for example when a
        // social login screen opens.
        parent.hideKeyboard();
    }

    /**
     * Creates an account from Facebook profile data. The analytics event is logged before the
     * request, so it is recorded even if creation fails.
     */
    private void loginToAceWithFacebook(final String facebookId, final String email, final String displayName) {
        parent.showIndicatorNotCancelable();
        Bundle params = new Bundle();
        params.putString("method", "facebook");
        dataSingleton.getInstance().logEvent("sign_up", params);

        UserPostParams postParams = new UserPostParams();
        postParams.setEmail(email);
        if (displayName != null) {
            // The name is split on single spaces and only the first two parts are used, e.g.
            // "First Last" gives first name First and last name Last. A one-word name sets only
            // the first name.
            String[] displayParts = displayName.split(" ");
            if (displayParts.length >= 1) {
                postParams.setFirstName(displayParts[0]);
            }
            if (displayParts.length >= 2) {
                postParams.setLastName(displayParts[1]);
            }
        }
        postParams.setFacebookUserId(facebookId);

        aceHttpClient.createUser(getContext(), postParams, new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse userResponse) {
                createUserSuccessCallback(userResponse);
            }

            @Override
            public void errorCallback(AceError error) {
                parent.hideIndicator();
                Log.e(LOG_TAG, "SignUpFragment.signUp error:" + error.toString());

                // A DataConflict error becomes an existing-account message naming the email; other
                // errors get the generic message.
                if (error.getErrorType() == AceError.ErrorType.DataConflict) {
                    alertDialog.showAlert(getContext(), "Sorry, a user with your email address " + email + " already exists in our system.");
                } else {
                    alertDialog.showAlert(getContext(), "Sorry, there was a problem creating your new account. (88)");
                }
            }
        });
    }

    /**
     * Starts Twitter authorization on the activity and keeps the client in the activity's client
     * field. It then asks Twitter for the user's email, and on success passes the numeric user id
     * as a string, the email and the screen name to loginWithTwitter.
     */
    private void loginTwitter() {
        parent.client = new TwitterAuthClient();
        parent.client.authorize(parent, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {

                // The email request uses the active session from the session manager.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

                final String userid = "" + result.data.getUserId();
                final String username = result.data.getUserName();

                TwitterAuthClient authClient = new TwitterAuthClient();
                authClient.requestEmail(session, new Callback<String>() {
                    @Override
                    public void success(Result<String> result) {
                        // Use the returned email address, or a twitter.com address built from the user id
                        String strEmail = userid + "@twitter.com";
                        if (result.data != null && result.data.length() > 0) {
                            strEmail = result.data;
                        }
                        loginWithTwitter(userid, strEmail, username);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // No indicator is showing on this path, so only the alert is needed.
                        Log.e(LOG_TAG, exception.getLocalizedMessage());
                        alertDialog.showAlert(parent, "Sorry, there was an error (49)");
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                Log.e(LOG_TAG, exception.getLocalizedMessage());
                alertDialog.showAlert(parent, "Sorry, there was an error (50)");
            }
        });
    }

    /**
     * Runs a fresh Facebook login in a web view, asking for the email and public profile read
     * permissions. The callback is registered on the activity's callback manager before the login
     * starts. On success, the same Graph request as in getEmailFromProfile is made with the new
     * token, and it leads into loginToAceWithFacebook.
     */
    private void loginToFB() {

        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        LoginManager.getInstance().registerCallback(parent.mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        /* make the API call */
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        if (response.getError() == null) {
                                            String email = object.optString("email");
                                            String name = object.optString("name");
                                            String userid = object.optString("id");
                                            loginToAceWithFacebook(userid, email, name);
                                        } else {
                                            Log.e(LOG_TAG, response.getError().toString());
                                            alertDialog.showAlert(parent, "Sorry, there was an error logging into Facebook.  Please try again.");
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only logs; the user stays on the form with no alert.
                        Log.w(LOG_TAG, "Facebook login cancelled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e(LOG_TAG, error.getLocalizedMessage());
                        alertDialog.showAlert(parent, "Sorry, there was an error (51)");
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(
                parent, Arrays.asList("email", "public_profile"));

    }
}
