/*
 * Binding for the fragment_reservation_bar layout. It exposes the start-date and end-date
 * FrameLayouts and a bindable ReservationDataViewModel holding the date range. Views are created
 * through the static inflate methods or attached to an existing view through bind, and the
 * subclass implements setReservDateRange. The overloads without a component pass DataBindingUtil's
 * default component on.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

public abstract class FragmentReservationBarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout resheaderEnddate;
    @NonNull
    public final FrameLayout resheaderStartdate;
    @Bindable
    protected ReservationDataViewModel mReservDateRange;

    protected FragmentReservationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout resheaderEnddate, FrameLayout resheaderStartdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resheaderEnddate = resheaderEnddate;
        this.resheaderStartdate = resheaderStartdate;
    }

    /**
     * The concrete subclass implements this and must store the model in mReservDateRange for the
     * getter to see it.
     */
    public abstract void setReservDateRange(@Nullable ReservationDataViewModel reservDateRange);

    @Nullable
    public ReservationDataViewModel getReservDateRange() {
        return mReservDateRange;
    }

    @NonNull
    public static FragmentReservationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the bar is added to root at once; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReservationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentReservationBarBinding>inflateInternal(inflater, R.layout.fragment_reservation_bar, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReservationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReservationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a hierarchy
        // itself.
        return ViewDataBinding.<FragmentReservationBarBinding>inflateInternal(inflater, R.layout.fragment_reservation_bar, null, false, component);
    }

    public static FragmentReservationBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReservationBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_reservation_bar.
        return (FragmentReservationBarBinding)bind(component, view, R.layout.fragment_reservation_bar);
    }
}
