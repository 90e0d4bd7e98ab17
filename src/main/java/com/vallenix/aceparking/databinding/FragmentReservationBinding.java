/*
 * Binding for the fragment_reservation layout. It holds the plain container LinearLayout and the
 * bindings of two included layouts, the reservation bar and the reservation form. It also holds a
 * bindable ReservationDataViewModel named like the bar's own variable. The constructor registers
 * both included bindings as children of this one. Creation goes through the static inflate and
 * bind methods, which pass DataBindingUtil's default component on when none is given.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

public abstract class FragmentReservationBinding extends ViewDataBinding {
    @NonNull
    public final FragmentReservationBarBinding fragmentReservationBar;
    @NonNull
    public final LinearLayout fragmentReservationContainer;
    @NonNull
    public final FragmentReservationFormBinding fragmentReservationForm;
    @Bindable
    protected ReservationDataViewModel mReservDateRange;

    protected FragmentReservationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentReservationBarBinding fragmentReservationBar, LinearLayout fragmentReservationContainer,
            FragmentReservationFormBinding fragmentReservationForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentReservationBar = fragmentReservationBar;
        // Registers the included bar binding as contained by this one; the form binding is
        // registered the same way below, while the plain container is only stored.
        setContainedBinding(this.fragmentReservationBar);
        this.fragmentReservationContainer = fragmentReservationContainer;
        this.fragmentReservationForm = fragmentReservationForm;
        // Both included bindings must already be assigned before they are registered, so these
        // assignments keep their order.
        setContainedBinding(this.fragmentReservationForm);
    }

    /**
     * The concrete subclass implements this and must store the model in mReservDateRange for
     * getReservDateRange to return it.
     */
    public abstract void setReservDateRange(@Nullable ReservationDataViewModel reservDateRange);

    @Nullable
    public ReservationDataViewModel getReservDateRange() {
        return mReservDateRange;
    }

    @NonNull
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the caller adds the view; root then only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentReservationBinding>inflateInternal(inflater, R.layout.fragment_reservation, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no parent layout parameters and is attached
        // nowhere.
        return ViewDataBinding.<FragmentReservationBinding>inflateInternal(inflater, R.layout.fragment_reservation, null, false, component);
    }

    public static FragmentReservationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReservationBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from fragment_reservation, as the cast requires.
        return (FragmentReservationBinding)bind(component, view, R.layout.fragment_reservation);
    }
}
