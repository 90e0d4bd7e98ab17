/*
 * Signs a user in by email and password, by Facebook or by Twitter, and then opens the map. Every
 * successful path ends in authenticateUserSuccessCallback, which resets the shared dataSingleton,
 * copies the returned user id, token and decal into it, saves them through TinyDB, clears the back
 * stack and shows MapFragment. Email and Facebook logins go through
 * AceHttpClient.authenticateUser. Twitter posts the Twitter user id to SpaceHttpClient and parses
 * the JSON reply into the same UserResponse type. parent is assigned in onCreateView, and onPause
 * and every login path use it, so the view must be created before any of them run.
 */
package com.vallenix.aceparking.onboarding;

import android.os.Bundle;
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
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.AuthenticateUserParams;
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
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.swagger.client.model.UserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    private final static String LOG_TAG = LoginFragment.class.getCanonicalName();

    private View _view;
    /**
     * The host activity cast to MainActivity. The cast throws if the fragment is hosted anywhere
     * else. It supplies the loading indicator, the keyboard, the navigation, and the Facebook and
     * Twitter client objects.
     */
    private MainActivity parent;
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    public LoginFragment() {}

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when a login
        // succeeds and navigates away.
        parent.hideKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_onboarding_login, container, false);
        parent = (MainActivity) getActivity();
        baseInit();
        // Puts this instance into the activity's loginFragment field each time the view is
        // created.
        parent.loginFragment = this;
        return _view;
    }

    /**
     * Used when a valid Facebook token already exists, so no login dialog is shown. It asks Graph
     * for id, name and email, but only the id is passed on. A Graph error is only logged, and the
     * user sees no message.
     */
    private void getEmailFromProfile() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            Log.e(LOG_TAG, response.getError().toString());
                        } else {
                            String userID = object.optString("id");
                            //userID , token in facebook
                            loginWithFacebook(userID);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Posts the Twitter id as twitter_id to "twitter/login".
     */
    private void loginWithTwitter( String twitterId ) {

        parent.showIndicatorNotCancelable();

        RequestParams params = new RequestParams();
        params.put("twitter_id", twitterId);
        SpaceHttpClient.post("twitter/login", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Converts the reply to a UserResponse by serialising the JSONObject to a string
                // and parsing it with Gson. The indicator is hidden later, inside
                // authenticateUserSuccessCallback.
                authenticateUserSuccessCallback(new Gson().fromJson(response.toString(), UserResponse.class));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                parent.hideIndicator();
                Toast.makeText(parent, "Login was denied.  Perhaps you need to signup with Twitter first?", Toast.LENGTH_LONG).show();
            }
        });

        // The login event is logged right after the request is issued, so it is recorded whatever
        // the response turns out to be.
        Bundle eventParams = new Bundle();
        eventParams.putString( "method", "twitter");
        dataSingleton.getInstance().logEvent( "login", eventParams );
    }

    /**
     * Logs the login event, then sends only the Facebook user id as credentials.
     */
    private void loginWithFacebook( String facebookId ) {

        parent.showIndicatorNotCancelable();

        Bundle eventParams = new Bundle();
        eventParams.putString( "method", "facebook");
        dataSingleton.getInstance().logEvent( "login", eventParams );

        AuthenticateUserParams.AuthenticateUserParamsBuilder paramsModelBuilder = AuthenticateUserParams.builder();
        paramsModelBuilder.facebookUserId(facebookId);

        aceHttpClient.authenticateUser(getContext(), paramsModelBuilder.build(), new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse userResponse) {
                authenticateUserSuccessCallback(userResponse);
            }

            @Override
            public void errorCallback(AceError err) {
                parent.hideIndicator();

                // Note: Fragment may have been destroyed by the time we've received a response from the server.
                if (isResumed()) {
                    // A 401 suggests signing up with Facebook first. Every other error type gets
                    // the generic message ending in "(89)".
                    if (err.getErrorType() == AceError.ErrorType.Unauthorized401) {
                        // Permissions denied.
                        Toast.makeText(parent, "Login was denied.  Perhaps you need to signup with Facebook first?", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(parent, "Sorry, there was a problem with your login. (89)", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Authorises with Twitter through a client stored on the activity, then reads the session from
     * TwitterCore and asks for the account email. Only a successful email request continues the
     * login. Either failure is only logged, and no indicator was shown.
     */
    private void loginTwitter() {
        parent.client = new TwitterAuthClient();

        parent.client.authorize(parent, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                //token in on Twitter
                String token = authToken.token;
                Long userid = twitterSessionResult.data.getUserId();
                String username = twitterSessionResult.data.getUserName();
                String secret = authToken.secret;
                TwitterAuthClient authClient = new TwitterAuthClient();

                authClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
                    @Override
                    public void success(Result<String> res) {
                        String emailFromTwitter = userid.toString() + "@twitter.com";
                        if (res.data != null && res.data.length() > 0) {
                            emailFromTwitter = res.data;
                        }
                        // The Twitter user id, converted from a Long to a string, is sent as the
                        // login key.
                        loginWithTwitter(userid.toString());
                    }

                    @Override
                    public void failure(TwitterException e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                Log.e(LOG_TAG, e.toString());
            }
        });
    }

    private void loginFB() {
        // Forces the Facebook login to run in a web view rather than through another app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        // A new callback is registered on the activity's callback manager each time the button
        // leads here without a valid token.
        LoginManager.getInstance().registerCallback(parent.mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Uses the token from the fresh login result rather than the current global token
                // to look up the Facebook user id.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            alertDialog.showAlert( LoginFragment.this.getContext(), "Sorry, there was an error logging into Facebook.  Please try again. (91)");
                            Log.e(LOG_TAG, response.getError().toString());
                        } else {
                            String userID = object.optString("id");
                            //userID , token in facebook
                            loginWithFacebook(userID);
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
                Log.i(LOG_TAG, "Facebook login cancelled.");
            }

            @Override
            public void onError(FacebookException e) {
                alertDialog.showAlert(LoginFragment.this.getContext(), "Sorry, there was an error logging into Facebook.  Please try again. (90)");
                Log.e(LOG_TAG, e.toString());
            }
        });
        // Starts the Facebook login only after the callback is registered, so the callback above
        // receives the result.
        LoginManager.getInstance().logInWithReadPermissions(parent, Arrays.asList("email", "public_profile"));
    }

    private void baseInit() {
        ((TextView) _view.findViewById(R.id.head_text)).setText(R.string.login_title);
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
        _view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithEmail();
            }
        });
        _view.findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                // Adds the reset screen to the back stack, so its back button returns here.
                parent.replaceFragmentAddBackstack(forgotPasswordFragment);
            }
        });
        _view.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTwitter();
            }
        });

        _view.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // An existing token that has not expired skips the login dialog and goes straight
                // to the profile lookup.
                if (accessToken != null && !accessToken.isExpired()) {
                    getEmailFromProfile();
                } else {
                    loginFB();
                }
            }
        });

        _view.findViewById(R.id.gotosignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.hideKeyboard();

                SignUpFragment signupFrag = new SignUpFragment();
                parent.replaceFragmentAddBackstack(signupFrag);
            }
        });
    }

    private void authenticateUserSuccessCallback(UserResponse userResponse) {
        // Clears the previous session's data first, before the new values are written.
        dataSingleton.getInstance().resetData(parent);

        parent.hideIndicator();

        dataSingleton.getInstance().userId = userResponse.getUserId();
        dataSingleton.getInstance().authUserToken = userResponse.getToken();
        // Objects.toString turns a null decal into "", so employeeDecal is never null.
        dataSingleton.getInstance().employeeDecal = Objects.toString(userResponse.getEmployeeDecal(), "");

        final String responseUserEmail = userResponse.getEmail();

        // A null or empty user id stops here with a dialog, before anything is saved. The
        // singleton already holds the new, empty values at this point.
        if (dataSingleton.getInstance().userId == null || dataSingleton.getInstance().userId.length() == 0) {
            parent.simpleDialog("Invalid login credentials.  Please try again. (86)");
            return;
        }

        // Saves the session for later launches and resets the saved position to 0.0/0.0, carmarked
        // to false and favorites to an empty list, so no earlier user's values remain.
        TinyDB tb = new TinyDB(parent);
        tb.putString("userID3", dataSingleton.getInstance().userId);
        tb.putString("AUTH_USER_TOKEN", dataSingleton.getInstance().authUserToken);
        tb.putString("EMPLOYEE_DECAL", Objects.toString(dataSingleton.getInstance().employeeDecal, ""));
        tb.putString("email", responseUserEmail);
        tb.putBoolean("isguest", false);
        tb.putDouble("lat", 0.0);
        tb.putDouble("lon", 0.0);
        tb.putBoolean("carmarked", false);

        tb.putListString("favorites", new ArrayList<String>());

        // Note: Fragment may have been destroyed by the time we've received a response from the server.
        if (!isResumed()) {
            Log.w(LOG_TAG, "authenticateUserSuccessCallback LoginFragment is NOT resumed.");
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so pressing back on the
            // map cannot return to the login or sign-up screens.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        MapFragment mf = new MapFragment();
        // The map replaces the current fragment without a back-stack entry, completing the switch
        // away from onboarding.
        parent.replaceFragmentNoBackstack(mf);
    }

    /**
     * Both fields are required. If either is empty, a toast is shown and no request is sent. The
     * password is sent exactly as typed, without trimming.
     */
    private void loginWithEmail() {
        final String email = ((EditText) _view.findViewById(R.id.email)).getText().toString();
        final String password = ((EditText) _view.findViewById(R.id.password)).getText().toString();

        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(parent, "Please provide an email and a password.", Toast.LENGTH_SHORT).show();
        } else {
            parent.showIndicatorNotCancelable();

            AuthenticateUserParams.AuthenticateUserParamsBuilder paramsModelBuilder = AuthenticateUserParams.builder();
            paramsModelBuilder.email(email);
            paramsModelBuilder.password(password);
            aceHttpClient.authenticateUser(getContext(), paramsModelBuilder.build(), new AceHttpResponseCallback<UserResponse>() {
                @Override
                public void successCallback(UserResponse userResponse) {
                    authenticateUserSuccessCallback(userResponse);
                }

                @Override
                public void errorCallback(AceError err) {
                    parent.hideIndicator();

                    // Note: Fragment may have been destroyed by the time we've received a response from the server.
                    if (isResumed()) {
                        String msg = "Sorry, there was a problem with your login.  Please verify you're using the correct email and password and try again.";
                        Toast.makeText(parent, msg, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
