/*
 * Runs the onboarding intro screen, which has login, signup and skip buttons: login and signup
 * push their own fragments onto the back stack, while skip signs the user in as a guest. A guest
 * sign-in first reuses guest credentials saved in TinyDB and calls guestLogin on the shared HTTP
 * client only when those credentials are missing. Both paths copy the credentials into
 * dataSingleton, write them to the active-session keys, set isguest, clear the whole back stack
 * and show MapFragment with no back stack entry. The loading flag keeps two guest attempts from
 * overlapping.
 */
package com.vallenix.aceparking.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.UserResponse;

import java.util.Objects;

public class OnboardingIntroFragment extends Fragment {

    private final static String LOG_TAG = OnboardingIntroFragment.class.getCanonicalName();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    /**
     * Set in onCreateView before baseInit runs, because baseInit looks up the buttons on this
     * view.
     */
    View _view;
    /**
     * True while a guest login is in progress; the cached branch, the success callback and the
     * error callback each set it back to false, so skip can be tapped again.
     */
    boolean loading = false;

    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity provActivity = getActivity();
        // The keyboard is hidden only when the host is MainActivity; any other host is left alone.
        if (provActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) provActivity;
            mainActivity.hideKeyboard();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_onboarding_intro, container, false);
        baseInit();
        return _view;
    }

    void loginGuest() {
        // This runs before the loading check, so a repeated tap still resets the shared data even
        // though it starts no second login.
        dataSingleton.getInstance().resetData(getContext());
        if (loading)
            return;
        loading = true;

        // Kept in final locals so the anonymous callback below can use the same activity and
        // TinyDB.
        final FragmentActivity parent = getActivity();
        final TinyDB tinydb = new TinyDB(getActivity());

        String guestUserId = tinydb.getString("GUEST_USER_ID");
        String guestAuthUserToken = tinydb.getString("GUEST_AUTH_USER_TOKEN");
        String guestEmployeeDecal = tinydb.getString("GUEST_EMPLOYEE_DECAL");

        // The saved guest session is reused only when both the ID and the token are non-null and
        // non-empty; the decal is optional. For example, ID "g1", token "t1" and a null decal give
        // employeeDecal "".
        if (guestUserId != null && guestAuthUserToken != null && !guestUserId.isEmpty() && !guestAuthUserToken.isEmpty()) {
            loading = false;

            dataSingleton.getInstance().userId = guestUserId;
            dataSingleton.getInstance().authUserToken = guestAuthUserToken;
            dataSingleton.getInstance().employeeDecal = Objects.toString(guestEmployeeDecal, "");

            // Copies the guest values into the active-session keys, so whatever reads userID3 and
            // AUTH_USER_TOKEN sees the guest, and isguest marks the session type.
            tinydb.putString("userID3", guestUserId);
            tinydb.putString("AUTH_USER_TOKEN", guestAuthUserToken);
            tinydb.putString("EMPLOYEE_DECAL", Objects.toString(guestEmployeeDecal, ""));
            tinydb.putBoolean("isguest", true);

            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                // A null name with the inclusive flag pops every back stack entry, so Back cannot
                // return to onboarding once the map is shown.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            if (parent instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) parent;
                MapFragment mapFragment = new MapFragment();
                mainActivity.replaceFragmentNoBackstack(mapFragment);
            }
        } else {
            if (parent instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) parent;
                // This indicator cannot be cancelled, so it blocks input until one of the
                // callbacks hides it.
                mainActivity.showIndicatorNotCancelable();
                ((Global) parent.getApplication()).trackEvent("hit button", "form", "guest-login");
            }

            // The request is asynchronous, and both callbacks clear loading and hide the
            // indicator.
            aceHttpClient.guestLogin(parent, new AceHttpResponseCallback<UserResponse>() {
                @Override
                public void successCallback(UserResponse userResponse) {
                    if (parent instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) parent;
                        mainActivity.hideIndicator();
                    }

                    loading = false;

                    dataSingleton.getInstance().userId = userResponse.getUserId();
                    dataSingleton.getInstance().authUserToken = userResponse.getToken();
                    dataSingleton.getInstance().employeeDecal = Objects.toString(userResponse.getEmployeeDecal(), "");

                    // An empty or missing user ID aborts with a dialog: nothing is written to
                    // TinyDB and no navigation happens, although the singleton already holds the
                    // response values and loading is false, so the user can retry.
                    if (dataSingleton.getInstance().userId == null || dataSingleton.getInstance().userId.length() == 0) {
                        if (parent instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) parent;
                            mainActivity.simpleDialog("There was an error trying to log in as a guest.  Please try closing and re-opening the app. (85)");
                        }

                        return;
                    }

                    // The credentials are saved under both the active keys and the GUEST_ keys, so
                    // the next skip tap takes the cached branch and makes no network call.
                    tinydb.putString("userID3", dataSingleton.getInstance().userId);
                    tinydb.putString("AUTH_USER_TOKEN", dataSingleton.getInstance().authUserToken);
                    tinydb.putString("EMPLOYEE_DECAL", Objects.toString(dataSingleton.getInstance().employeeDecal, ""));
                    tinydb.putString("GUEST_USER_ID", dataSingleton.getInstance().userId);
                    tinydb.putString("GUEST_AUTH_USER_TOKEN", dataSingleton.getInstance().authUserToken);
                    tinydb.putString("GUEST_EMPLOYEE_DECAL", Objects.toString(dataSingleton.getInstance().employeeDecal, ""));
                    tinydb.putBoolean("isguest", true);

                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    if (parent instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) parent;
                        MapFragment mapFragment = new MapFragment();
                        mainActivity.replaceFragmentNoBackstack(mapFragment);
                    }
                }

                @Override
                public void errorCallback(AceError err) {
                    loading = false;

                    if (parent instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) parent;
                        mainActivity.hideIndicator();
                        // The error alert is shown only when the parent is MainActivity, while
                        // loading is cleared either way.
                        alertDialog.showAlert(parent, "Sorry, there was an error (60)");
                    }
                }
            });
        }
    }

    private void baseInit() {
        // Login and signup add their fragment to the back stack, so Back returns to this intro
        // screen.
        _view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity provActivity = getActivity();
                if (provActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) provActivity;

                    mainActivity.hideKeyboard();

                    LoginFragment loginFrag = new LoginFragment();
                    mainActivity.replaceFragmentAddBackstack(loginFrag);
                }
            }
        });
        _view.findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity provActivity = getActivity();
                if (provActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) provActivity;

                    mainActivity.hideKeyboard();

                    SignUpFragment signupFrag = new SignUpFragment();
                    mainActivity.replaceFragmentAddBackstack(signupFrag);
                }
            }
        });
        _view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes through the guest flow, and its loading guard stops repeated taps from
                // starting another login.
                loginGuest();
            }
        });
    }
}
