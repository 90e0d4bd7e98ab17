/*
 * Shows a compact button for the vehicle held in dataSingleton, using the same layout as the
 * payment button. The car icon is set once when the view is created. Each resume either renders
 * the selected vehicle's make and model or, when none is selected, fetches saved vehicles and
 * selects the default one before rendering. There is no fallback to the first vehicle, so without
 * a default the prompt is shown.
 */
package com.vallenix.aceparking.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.AceErrorHandler;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Vehicle;

import java.util.List;

public class SelectedVehicleBtnWideFragment extends Fragment {
    private static final String LOG_TAG = SelectedVehicleBtnWideFragment.class.getCanonicalName();

    /**
     * Root view kept so onResume and the asynchronous callback can find the child views.
     */
    private View view;

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_selected_btn_wide, container, false);
        ImageView imgView = view.findViewById(R.id.frag_selected_btnwide_icon);
        // The icon is set only here; updateUiText never changes it.
        imgView.setImageResource(R.drawable.caricon);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no selection the list is fetched again on every resume until a default vehicle is
        // found.
        if(dataSingleton.getInstance().selectedVehicle != null) {
            updateUiText();
        } else {
            getSavedVehicles();
        }
    }

    private void updateUiText() {
        TextView primaryName = view.findViewById(R.id.frag_selected_btnwide_primary_name);
        TextView secondaryName = view.findViewById(R.id.frag_selected_btnwide_secondary_name);
        TextView featured = view.findViewById(R.id.frag_selected_btnwide_default);
        // Both optional lines are hidden first, so a render never keeps the default badge from an
        // earlier vehicle.
        featured.setVisibility(View.GONE);
        secondaryName.setVisibility(View.GONE);

        if(dataSingleton.getInstance().selectedVehicle != null) {
            primaryName.setText(dataSingleton.getInstance().selectedVehicle.getVehicleMake());
            // Make goes on the primary line and model on the secondary line.
            secondaryName.setText(dataSingleton.getInstance().selectedVehicle.getVehicleModel());
            secondaryName.setVisibility(View.VISIBLE);

            if(dataSingleton.getInstance().selectedVehicle.isIsDefault()) {
                featured.setVisibility(View.VISIBLE);
            }
        } else {
            primaryName.setText("Please select vehicle make & model");
        }
    }

    private void getSavedVehicles() {
        final TinyDB tinydb = new TinyDB(getActivity());
        aceHttpClient.fetchAllVehicles(getContext(), new AceHttpResponseCallback<List<Vehicle>>() {
            @Override
            public void successCallback(List<Vehicle> vehicles) {
                //Iterate once to find default vehicle
                for(Vehicle vehicle : vehicles) {
                    if(vehicle.isIsDefault()) {
                        dataSingleton.getInstance().selectedVehicle = vehicle;
                    }
                }

                // Loading vehicles also applies the stored wallet flag to useAndroidPay, which
                // changes what the payment button renders next.
                if(tinydb.getBoolean("digital_wallet")) {
                    dataSingleton.getInstance().useAndroidPay = true;
                }

                // Skips rendering when the response arrives after the fragment is detached; the
                // selection in the singleton still stands.
                if(isAdded())
                    updateUiText();
            }
            @Override
            public void errorCallback(AceError error) {
                // The error's toString is appended to the log entry before the error is passed to
                // AceErrorHandler.
                Log.e(LOG_TAG, "SelectedVehicleBtnWideFragment.getSavedVehicles error fetching vehicles (87):" + error.toString());
                AceErrorHandler.handleError(error, getActivity());
            }
        });
    }
}
