/*
 * Binding for the list_item_event_reservation_date layout, exposing no views or variables. Rows
 * are created through the static inflate methods or attached to an existing view through bind.
 * Each method ends in ViewDataBinding with this layout id, using DataBindingUtil's default
 * component when none is given.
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

public abstract class ListItemEventReservationDateBinding extends ViewDataBinding {
    /**
     * _localFieldCount is only passed to the base class; there are no observed fields here.
     */
    protected ListItemEventReservationDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListItemEventReservationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemEventReservationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The layout id is fixed here, so every factory builds this same row.
        return ViewDataBinding.<ListItemEventReservationDateBinding>inflateInternal(inflater, R.layout.list_item_event_reservation_date, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemEventReservationDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemEventReservationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is attached nowhere until the caller adds it.
        return ViewDataBinding.<ListItemEventReservationDateBinding>inflateInternal(inflater, R.layout.list_item_event_reservation_date, null, false, component);
    }

    public static ListItemEventReservationDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemEventReservationDateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from list_item_event_reservation_date.
        return (ListItemEventReservationDateBinding)bind(component, view, R.layout.list_item_event_reservation_date);
    }
}
