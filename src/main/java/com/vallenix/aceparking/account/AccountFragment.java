/*
 * Shows the signed-in user's name, email and phone, fetched from the server for the stored user
 * id, and offers log out. The constructor flag picks one of two hosts. Inside MainActivity, the
 * header opens the shared menu and log out runs the activity's registered logout callback. In its
 * own activity, the header goes back, and log out clears the session itself and restarts
 * MainActivity as a new task. The fetch is asynchronous, so both reply paths check that the
 * fragment is still attached before they touch views or the activity.
 */
package com.vallenix.aceparking.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.helpers.AceErrorHandler;
import com.vallenix.aceparking.helpers.MenuFragment;
import com.vallenix.aceparking.helpers.UserDataHelpers;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.UserResponse;

import java.util.Objects;

/**
 * This class represents the account screen: the signed-in user's details, and log out.
 */
public class AccountFragment extends MenuFragment {

    // Shown in its own activity (AccountActivity): the header goes back instead of opening the menu
    private final boolean isInOwnActivity;

    /**
     * The default is the in-menu form, so the host must be MainActivity: setupNewMenu casts the
     * activity, and any other host would throw ClassCastException there.
     */
    public AccountFragment() {
        this(false);
    }

    public AccountFragment(boolean isInOwnActivity) {
        this.isInOwnActivity = isInOwnActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_account, container, false);
        baseInit("Account");
        if (isInOwnActivity) {
            view.findViewById(R.id.head_menu).setVisibility(View.GONE);
            view.findViewById(R.id.head_back).setVisibility(View.VISIBLE);
            // Finishing the host activity returns to whatever screen started it.
            view.findViewById(R.id.head_back).setOnClickListener(v -> getActivity().finish());
        } else {
            setupNewMenu((MainActivity) getActivity());
        }
        view.findViewById(R.id.account_logout).setOnClickListener(v -> {
            if (isInOwnActivity) {
                // The main activity below is stopped: reset the session here and start it again, at the intro
                dataSingleton.getInstance().resetData(getActivity());
                startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                getActivity().finish();
            } else {
                // MainActivity.onCreate sets this hook to its logout, which resets the session,
                // empties the back stack and shows the intro.
                dataSingleton.logoutCallback.callback();
            }
        });

        // The user id comes from the session singleton, which MainActivity.onCreate fills from
        // storage before any fragment is shown.
        AceHttpClient.getInstance().fetchUser(getContext(), dataSingleton.getInstance().userId, new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse user) {
                // The reply can arrive after the fragment is detached, and without this check the
                // view lookups and getActivity would act on a screen that is gone. A null first or
                // last name becomes an empty string, so a missing first name gives a leading space
                // instead of the word "null".
                if (isAdded()) {
                    ((TextView) view.findViewById(R.id.account_name)).setText(Objects.toString(user.getFirstName(), "") + " " + Objects.toString(user.getLastName(), ""));
                    ((TextView) view.findViewById(R.id.account_email)).setText(user.getEmail());
                    ((TextView) view.findViewById(R.id.account_phone)).setText(UserDataHelpers.formatPhoneNumber(user.getPhone()));
                }
            }

            @Override
            public void errorCallback(AceError error) {
                // Errors are shown through the shared handler only while attached, because it
                // needs a live activity.
                if (isAdded()) {
                    AceErrorHandler.handleError(error, getActivity());
                }
            }
        });
        return view;
    }
}
