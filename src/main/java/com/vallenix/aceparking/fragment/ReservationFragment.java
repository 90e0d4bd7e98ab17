/*
 * Shows a collapsible reservation panel: tapping the bar expands it into a full-height form, and
 * the search header button collapses it back to the bar. The arrival and departure fields open one
 * shared date-time picker. The picker starts from the reservation view model held in dataSingleton
 * and writes the chosen time back through that model's setters. The location field opens
 * SearchActivity, and the block reservation row shows only when the singleton holds a non-empty
 * employee decal. hideResForm is public, so other code can collapse the panel, while showResForm
 * also runs the singleton's hideLotModal callback.
 */
package com.vallenix.aceparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.SearchActivity;
import com.vallenix.aceparking.databinding.FragmentReservationBinding;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.ReservationDateTimePickerDialog;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

public class ReservationFragment extends Fragment {
    private static final String LOG_TAG = ReservationFragment.class.getCanonicalName();

    private View reservationContainerView;
    private View resBar;
    private View resForm;
    private ReservationDataViewModel reservationDataViewModel;

    /**
     * One picker instance serves both arrival and departure, so onPause has a single dialog to
     * dismiss.
     */
    private final ReservationDateTimePickerDialog reservationDateTimePickerDialog = new ReservationDateTimePickerDialog();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with attachToParent false because the fragment framework adds
        // the returned root itself; setting the lifecycle owner lets LiveData in the bound model
        // refresh the views.
        FragmentReservationBinding frb = DataBindingUtil.inflate(inflater, R.layout.fragment_reservation, container, false);
        frb.setLifecycleOwner(this);

        // The model comes from dataSingleton, not from this fragment, so the dates bound here are
        // the same values any other holder of the singleton reads and changes.
        reservationDataViewModel = dataSingleton.getInstance().reservationDataViewModel;
        frb.setReservDateRange(reservationDataViewModel);

        View view = frb.getRoot();

        reservationContainerView = view.findViewById(R.id.fragment_reservation_container);
        resBar = view.findViewById(R.id.fragment_reservation_bar);
        resForm = view.findViewById(R.id.fragment_reservation_form);

        // Expansion happens only while the collapsed bar is the visible state.
        resBar.setOnClickListener(v -> {
            if(resBar.getVisibility() == View.VISIBLE) showResForm();
        });

        view.findViewById(R.id.resform_arrive).setOnClickListener(v -> {
            dismissKeyboard();
            // The picker is seeded with the current start Calendar from the model's LiveData, and
            // the selection flows back through setStartDate as a method reference; the keyboard is
            // closed first.
            reservationDateTimePickerDialog.show(getActivity(), "Arrival Time",
                    reservationDataViewModel.getStartCal().getValue(), reservationDataViewModel::setStartDate);
        });

        view.findViewById(R.id.resform_depart).setOnClickListener(v -> {
            dismissKeyboard();
            // Same flow as arrival, but reading the end Calendar and writing through setEndDate.
            reservationDateTimePickerDialog.show(getActivity(), "Departure Time",
                    reservationDataViewModel.getEndCal().getValue(), reservationDataViewModel::setEndDate);
        });

        view.findViewById(R.id.resform_loc).setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            // The location is chosen in a separate SearchActivity, not inside this fragment.
            activity.startActivity(new Intent(activity, SearchActivity.class));
        });

        // The block reservation choice is handled entirely by CommonAlertDialog using the current
        // activity.
        view.findViewById(R.id.resform_resblock).setOnClickListener(v -> alertDialog.showBlockResSelectionDialog(getActivity()));

        //Show the block reservation views only when an employee decal is present
        if(dataSingleton.getInstance().employeeDecal == null || dataSingleton.getInstance().employeeDecal.isEmpty()) {
            view.findViewById(R.id.resform_static_or).setVisibility(View.GONE);
            view.findViewById(R.id.resform_resblock_title).setVisibility(View.GONE);
            view.findViewById(R.id.resform_resblock).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.resform_static_or).setVisibility(View.VISIBLE);
            view.findViewById(R.id.resform_resblock_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.resform_resblock).setVisibility(View.VISIBLE);
        }

        //Consume clicks on the container so they don't reach the views behind it
        view.findViewById(R.id.fragment_reservation_container).setOnClickListener(v -> {});

        //Back to search
        view.findViewById(R.id.reserveheader_search_btn).setOnClickListener(v -> {
            // moveMapAndSearchCallback is called without a null check, so the singleton must have
            // it set before this button is tapped; the form collapses afterwards.
            dataSingleton.getInstance().moveMapAndSearchCallback.callback();
            hideResForm();
        });

        return view;
    }

    public void hideResForm() {
        resBar.setVisibility(View.VISIBLE);
        resForm.setVisibility(View.GONE);

        // Setting the height to WRAP_CONTENT shrinks the container to the bar; the params are
        // reassigned and a layout requested so the new height takes effect.
        final ViewGroup.LayoutParams paramsB = reservationContainerView.getLayoutParams();
        paramsB.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        reservationContainerView.setLayoutParams(paramsB);
        reservationContainerView.requestLayout();
    }

    private void showResForm() {
        resBar.setVisibility(View.GONE);
        resForm.setVisibility(View.VISIBLE);

        final ViewGroup.LayoutParams paramsB = reservationContainerView.getLayoutParams();
        // MATCH_PARENT lets the expanded form fill its parent, the reverse of hideResForm.
        paramsB.height = ViewGroup.LayoutParams.MATCH_PARENT;
        reservationContainerView.setLayoutParams(paramsB);
        reservationContainerView.requestLayout();

        // hideLotModal is also invoked without a null check, so it must be set in the singleton
        // before the form can be expanded.
        dataSingleton.getInstance().hideLotModal.callback();
    }

    private void dismissKeyboard() {
        // The cast assumes the host is MainActivity; the null check covers a fragment that is no
        // longer attached.
        MainActivity mainActivity = ((MainActivity) getActivity());
        if(mainActivity != null) mainActivity.hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The picker is closed whenever the fragment pauses, so it is not left open over a paused
        // screen.
        reservationDateTimePickerDialog.dismiss();
    }
}
