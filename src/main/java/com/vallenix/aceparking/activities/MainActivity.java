/*
 * Hosts the main screens as fragments in one container and sets up the session on start. onCreate
 * puts the shared view models, analytics, the version text and a logout callback into the session
 * singleton, then loads the stored user id and tokens. It shows the intro when there is no user or
 * the intent asks for login, and the map otherwise, optionally fetching reservations to reopen one
 * lot. The menu dialog routes each item to a map action, a replaced fragment or a separate
 * activity. Activity and permission results are forwarded to the social login clients and to the
 * fragments, and the loading dialog is owned here and closed on pause.
 */
package com.vallenix.aceparking.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.aceparking.BuildConfig;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.account.AccountFragment;
import com.vallenix.aceparking.fragment.EventsFragment;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.onboarding.LoginFragment;
import com.vallenix.aceparking.onboarding.OnboardingIntroFragment;
import com.vallenix.aceparking.share.ShareFragment;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.CartViewModel;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ParkingLotsViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.facebook.CallbackManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class MainActivity extends AppCompatActivity {

    static final String LOG_TAG = MainActivity.class.getCanonicalName();

    public static final int REQUEST_CODE_CART_ACTIVITY = 1001;
    /**
     * Passed by ShowReservationLotCallback when it opens the lot detail screen; onActivityResult
     * here only forwards request codes to the login clients.
     */
    public static final int REQUEST_CODE_LOTDETAIL_ACTIVITY = 1002;
    /**
     * When true, the intro is shown even with a stored user id, and the stored session is left in
     * place rather than reset.
     */
    public static final String EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT = "EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT";
    // The reservation whose lot is shown again, e.g. to extend a reservation that is ending
    public static final String EXTRA_KEY_RESERVATION_ID = "EXTRA_KEY_RESERVATION_ID";

    /**
     * A single no-argument hook; dataSingleton.logoutCallback holds one, which onCreate sets to
     * logout.
     */
    public interface CallbackNotification {
        void callback();
    }

    final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    /**
     * Holds the most recently shown progress dialog, which hideIndicator dismisses.
     */
    private ProgressDialog prog;

    public LoginFragment loginFragment;
    /**
     * Stays null until the login code sets it, and onActivityResult checks for that.
     */
    public TwitterAuthClient client;
    /**
     * Created first thing in onCreate, so it exists before any login can start and before
     * onActivityResult can forward to it.
     */
    public CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mCallbackManager = CallbackManager.Factory.create();

        dataSingleton data = dataSingleton.getInstance();
        // The AndroidViewModelFactory lets view models that take the Application be created. The
        // instances are scoped to this activity and are stored in the singleton so other screens
        // and activities reach the same ones.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        data.cartViewModel = viewModelProvider.get(CartViewModel.class);
        data.parkingLotsViewModel = viewModelProvider.get(ParkingLotsViewModel.class);
        data.mapDataViewModel = viewModelProvider.get(MapDataViewModel.class);
        data.reservationDataViewModel = viewModelProvider.get(ReservationDataViewModel.class);
        data.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // For example, version name 2.1 and code 35 give "2.1 (35)".
        data.appVersionString = BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
        // Fragments log out through this static hook instead of holding the activity, and each new
        // MainActivity replaces it with its own logout.
        dataSingleton.logoutCallback = this::logout;

        TinyDB tinyDB = new TinyDB(this);
        // These must be loaded before the start screen is chosen below; an empty user id means no
        // signed-in session.
        data.userId = tinyDB.getString("userID3");
        data.authUserToken = tinyDB.getString("AUTH_USER_TOKEN");
        data.employeeDecal = tinyDB.getString("EMPLOYEE_DECAL");

        if (data.userId.isEmpty() || getIntent().getBooleanExtra(EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, false)) {
            replaceFragmentNoBackstack(new OnboardingIntroFragment());
        } else {
            replaceFragmentNoBackstack(new MapFragment());
            // Present only when a reservation's lot should be reopened. FindReservationCallback
            // gets this activity and the id, and ShowReservationLotCallback later reads the
            // activity back from it.
            String reservationId = getIntent().getStringExtra(EXTRA_KEY_RESERVATION_ID);
            if (reservationId != null) {
                aceHttpClient.fetchAllReservations(this, new FindReservationCallback(this, reservationId));
            }
        }
    }

    /**
     * Clears the session, then pops every back stack entry, since a null name with INCLUSIVE
     * removes all of them, so Back cannot return to signed-in screens. Only after that is the
     * intro shown.
     */
    private void logout() {
        dataSingleton.getInstance().resetData(this);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragmentNoBackstack(new OnboardingIntroFragment());
    }

    public void showMenu() {
        // Dispatch below is by label text, so a label changed here must also be changed in its
        // case; a label with no case does nothing when tapped.
        String[] items = {"Find Parking", "Mark My Car", "Find My Car", "Events", "Favorites", "My Purchases",
                "Payment Methods", "Promotions", "Monthly Parking", "Share", "Account", "Log Out"};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            switch (items[which]) {
                case "Find Parking":
                    showMapFor(dataSingleton.MenuAction.SETFINDPARKING);
                    break;
                case "Mark My Car":
                    showMapFor(dataSingleton.MenuAction.SETMARKCAR);
                    break;
                case "Find My Car":
                    showMapFor(dataSingleton.MenuAction.SETFINDCAR);
                    break;
                case "Events":
                    // Events, Share and Account replace the current screen without a back stack
                    // entry, so Back leaves the activity instead of returning to the previous
                    // screen.
                    replaceFragmentNoBackstack(new EventsFragment());
                    break;
                case "Favorites":
                    // The remaining list items open separate activities on top of this one,
                    // leaving the current fragment in place.
                    showActivity(FavoritesListActivity.class);
                    break;
                case "My Purchases":
                    showActivity(MyPurchases.class);
                    break;
                case "Payment Methods":
                    showActivity(MyPaymentsActivity.class);
                    break;
                case "Promotions":
                    showActivity(PromotionsActivity.class);
                    break;
                case "Monthly Parking":
                    showActivity(MonthlyParkingActivity.class);
                    break;
                case "Share":
                    replaceFragmentNoBackstack(new ShareFragment());
                    break;
                case "Account":
                    replaceFragmentNoBackstack(new AccountFragment());
                    break;
                case "Log Out":
                    // This is the same hook that fragments use, and it ends in logout.
                    dataSingleton.logoutCallback.callback();
                    break;
            }
        }).show();
    }

    // Map actions are run by MapFragment.handleEvent, when the map is shown or right away if it is
    private void showMapFor(dataSingleton.MenuAction action) {
        dataSingleton.getInstance().action = action;
        MapFragment mapFragment = dataSingleton.getInstance().mapFragment;
        // A resumed map handles the action in place and keeps its state; a missing or paused map
        // is replaced by a new one, which reads the stored action.
        if (mapFragment != null && mapFragment.isResumed()) {
            mapFragment.handleEvent();
        } else {
            replaceFragmentNoBackstack(new MapFragment());
        }
    }

    private void showActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard for, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void simpleDialog(String msg) {
        alertDialog.showAlert(this, msg);
    }

    public void showIndicator() {
        // The user can dismiss this one with Back; the variant below stays until hideIndicator
        // runs.
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    public void showIndicatorNotCancelable() {
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(false);
    }

    public void hideIndicator() {
        // Does nothing before any dialog has been shown; a second call dismisses the same dialog
        // again.
        if (prog != null) {
            prog.dismiss();
        }
    }

    /**
     * Call when you want to change a fragment, if you don't want the previous fragments stacked in history
     */
    public void replaceFragmentNoBackstack(Fragment fragment) {
        // commit only schedules the change, so the new fragment is not yet attached when this
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void replaceFragmentNoBackstackAnimate(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment).commit();
    }

    public void replaceFragmentAddBackstack(Fragment fragment) {
        // Unlike the two methods above, Back pops this screen to the previous fragment, and logout
        // clears these entries.
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        fragTrans.replace(R.id.container, fragment);
        fragTrans.addToBackStack(null);
        fragTrans.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Twitter client exists only once a Twitter login has set it, while the Facebook
        // manager receives every result.
        if (client != null) {
            client.onActivityResult(requestCode, resultCode, data);
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // The fragments ask for permissions through this activity: hand the answer on to them
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each fragment receives every result, so a fragment must ignore request codes it did not
        // ask for.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog when the activity leaves the foreground; a later hideIndicator
        // then finds nothing new to close.
        hideIndicator();
    }
}
