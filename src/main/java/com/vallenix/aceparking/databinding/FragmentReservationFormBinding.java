/*
 * Ties the reservation form layout to a ReservationDataViewModel: the static inflate and bind
 * methods create or attach an instance for the fragment_reservation_form layout, and the
 * constructor stores each view reference and registers the nested arrive, depart, location and
 * reservation-block field bindings as children. A caller first obtains an instance through inflate
 * or bind, then passes the view model through setReservDateRange, whose body is supplied by a
 * concrete subclass. The same model is read back through getReservDateRange, which returns the
 * protected field that subclass fills.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

/**
 * Fragment Reservation form layout
 */
public abstract class FragmentReservationFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView reserveheaderSearchBtn;
    /**
     * A nested binding for an included date-time field layout, not a plain view, so its own views
     * are reached through this object.
     */
    @NonNull
    public final com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding resformArrive;
    @NonNull
    public final TextView resformArriveTitle;
    @NonNull
    public final com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding resformDepart;
    @NonNull
    public final TextView resformDepartTitle;
    @NonNull
    public final com.vallenix.aceparking.databinding.FragmentLocationFieldBinding resformLoc;
    @NonNull
    public final TextView resformLocTitle;
    @NonNull
    public final com.vallenix.aceparking.databinding.FragmentResblockFieldBinding resformResblock;
    @NonNull
    public final TextView resformResblockTitle;
    @NonNull
    public final TextView resformStaticOr;
    @Bindable
    protected ReservationDataViewModel mReservDateRange;

    /**
     * Callers reach this constructor only through the concrete subclass; _localFieldCount is
     * passed straight to ViewDataBinding for its observed-field tracking.
     */
    protected FragmentReservationFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView reserveheaderSearchBtn
        , com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding resformArrive
        , TextView resformArriveTitle
        , com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding resformDepart
        , TextView resformDepartTitle
        , com.vallenix.aceparking.databinding.FragmentLocationFieldBinding resformLoc
        , TextView resformLocTitle
        , com.vallenix.aceparking.databinding.FragmentResblockFieldBinding resformResblock
        , TextView resformResblockTitle
        , TextView resformStaticOr
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reserveheaderSearchBtn = reserveheaderSearchBtn;
        this.resformArrive = resformArrive;
        // Registering the child lets work on this outer binding reach the included layout too, so
        // the arrive field updates along with the rest of the form.
        setContainedBinding(this.resformArrive);
        this.resformArriveTitle = resformArriveTitle;
        this.resformDepart = resformDepart;
        setContainedBinding(this.resformDepart);
        this.resformDepartTitle = resformDepartTitle;
        this.resformLoc = resformLoc;
        setContainedBinding(this.resformLoc);
        this.resformLocTitle = resformLocTitle;
        this.resformResblock = resformResblock;
        setContainedBinding(this.resformResblock);
        this.resformResblockTitle = resformResblockTitle;
        this.resformStaticOr = resformStaticOr;
    }
    public abstract void setReservDateRange(@Nullable ReservationDataViewModel reservDateRange);
    @Nullable
    public ReservationDataViewModel getReservDateRange() {
        return mReservDateRange;
    }
    /**
     * Uses DataBindingUtil's default binding component, so calling code never passes one itself.
     */
    @NonNull
    public static FragmentReservationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentReservationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout by its resource id; the cast is valid only when the
        // layout maps to this binding type, otherwise a ClassCastException is thrown.
        return (FragmentReservationFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reservation_form, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentReservationFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentReservationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attaching, so the new root view is not added to any
        // container.
        return (FragmentReservationFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reservation_form, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentReservationFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentReservationFormBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds views that already exist instead of inflating new ones; the layout id tells the
        // library which binding class to build for the given view.
        return (FragmentReservationFormBinding)bind(bindingComponent, view, R.layout.fragment_reservation_form);
    }
}
