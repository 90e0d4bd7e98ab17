/*
 * A fragment that shows the home container layout as its view.
 */
package com.vallenix.aceparking.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;

public class HomeContainer extends Fragment {

    /**
     * Passing false returns the view unattached, because the fragment manager adds it to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the container layout
        return inflater.inflate(R.layout.fragment_home_container, container, false);
    }
}
