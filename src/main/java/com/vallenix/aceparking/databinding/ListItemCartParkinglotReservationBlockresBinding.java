/*
 * Binding for the list_item_cart_parkinglot_reservation_blockres layout, which exposes no views
 * and no variables. Its members are the constructor and the static inflate and bind factories. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding to inflate or attach.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;

public abstract class ListItemCartParkinglotReservationBlockresBinding extends ViewDataBinding {
    /**
     * _localFieldCount is passed on unchanged; the implementation gives 0 because it observes no
     * fields.
     */
    protected ListItemCartParkinglotReservationBlockresBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListItemCartParkinglotReservationBlockresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated row is added to root or only takes root's
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemCartParkinglotReservationBlockresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The layout id is fixed here, so these factories always build this one row layout.
        return ViewDataBinding.<ListItemCartParkinglotReservationBlockresBinding>inflateInternal(inflater, R.layout.list_item_cart_parkinglot_reservation_blockres, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemCartParkinglotReservationBlockresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemCartParkinglotReservationBlockresBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row is attached nowhere and gets no parent layout
        // parameters.
        return ViewDataBinding.<ListItemCartParkinglotReservationBlockresBinding>inflateInternal(inflater, R.layout.list_item_cart_parkinglot_reservation_blockres, null, false, component);
    }

    public static ListItemCartParkinglotReservationBlockresBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemCartParkinglotReservationBlockresBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this row layout.
        return (ListItemCartParkinglotReservationBlockresBinding)bind(component, view, R.layout.list_item_cart_parkinglot_reservation_blockres);
    }
}
