/*
 * Shows a clickable notice only when the stored "isguest" flag is true. Tapping it calls
 * onPurchaseComplete on the multi-date selection activity if the shared singleton holds one. It
 * then opens MainActivity with the EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT extra set to true.
 */
package com.vallenix.aceparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.singleton.dataSingleton;

public class CompleteGuestUserNoticeFragment extends Fragment {

    private final static String LOG_TAG = CompleteGuestUserNoticeFragment.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_guest_user_notice_btn, container, false);

        View containerView = view.findViewById(R.id.frag_guest_user_notice_container);

        TinyDB tinyDB = new TinyDB(this.getContext());
        boolean isGuest = tinyDB.getBoolean("isguest");

        // Non-guests get the notice set to GONE, so it takes no layout space.
        if(isGuest) {
            containerView.setVisibility(View.VISIBLE);
            containerView.setOnClickListener(bv -> {

                // The singleton's activity reference can be null when no multi-date selection
                // screen is registered, so it is checked before notifying.
                if (dataSingleton.getInstance().eventMultiDateSelectActivity != null) {
                    dataSingleton.getInstance().eventMultiDateSelectActivity.onPurchaseComplete();
                }

                Intent mainIntent = new Intent(getContext(), MainActivity.class);
                mainIntent.putExtra(MainActivity.EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, true);
                // If MainActivity is already in the task, CLEAR_TOP closes the activities above it
                // instead of stacking a new one on top.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(mainIntent);
            });
        } else {
            containerView.setVisibility(View.GONE);
        }

        return view;
    }

}
