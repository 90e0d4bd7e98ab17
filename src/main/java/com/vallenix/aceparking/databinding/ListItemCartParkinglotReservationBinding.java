/*
 * Connects one cart row layout to a ReservationPriceInfo record for showing arrival and departure
 * times, a base price and an index. The static inflate and bind methods produce an instance for
 * list_item_cart_parkinglot_reservation, and the constructor keeps the row's text views and
 * containers. The price info is set through the abstract setReservationPriceInfo, supplied by a
 * concrete subclass, and read back through getReservationPriceInfo from the protected field.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;

import io.swagger.client.model.ReservationPriceInfo;

public abstract class ListItemCartParkinglotReservationBinding extends ViewDataBinding {
    @NonNull
    public final TextView cartlotresArrivalDatetime;
    @NonNull
    public final TextView cartlotresArrivalLabel;
    @NonNull
    public final LinearLayout cartlotresArriveContainer;
    @NonNull
    public final TextView cartlotresBaseprice;
    @NonNull
    public final LinearLayout cartlotresDepartContainer;
    @NonNull
    public final TextView cartlotresDepartureDatetime;
    @NonNull
    public final TextView cartlotresDepartureLabel;
    @NonNull
    public final TextView cartlotresIndex;
    @NonNull
    public final LinearLayout cartlotresTitleContainer;
    @Bindable
    protected ReservationPriceInfo mReservationPriceInfo;

    /**
     * Unlike the reservation form, this row has no included layouts, so every view is assigned
     * directly and no contained bindings are registered.
     */
    protected ListItemCartParkinglotReservationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cartlotresArrivalDatetime
        , TextView cartlotresArrivalLabel
        , LinearLayout cartlotresArriveContainer
        , TextView cartlotresBaseprice
        , LinearLayout cartlotresDepartContainer
        , TextView cartlotresDepartureDatetime
        , TextView cartlotresDepartureLabel
        , TextView cartlotresIndex
        , LinearLayout cartlotresTitleContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartlotresArrivalDatetime = cartlotresArrivalDatetime;
        this.cartlotresArrivalLabel = cartlotresArrivalLabel;
        this.cartlotresArriveContainer = cartlotresArriveContainer;
        this.cartlotresBaseprice = cartlotresBaseprice;
        this.cartlotresDepartContainer = cartlotresDepartContainer;
        this.cartlotresDepartureDatetime = cartlotresDepartureDatetime;
        this.cartlotresDepartureLabel = cartlotresDepartureLabel;
        this.cartlotresIndex = cartlotresIndex;
        this.cartlotresTitleContainer = cartlotresTitleContainer;
    }
    public abstract void setReservationPriceInfo(@Nullable ReservationPriceInfo reservationPriceInfo);
    @Nullable
    public ReservationPriceInfo getReservationPriceInfo() {
        return mReservationPriceInfo;
    }
    @NonNull
    public static ListItemCartParkinglotReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component, so list adapters need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemCartParkinglotReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListItemCartParkinglotReservationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_cart_parkinglot_reservation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemCartParkinglotReservationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemCartParkinglotReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, leaving the new row free to be added to its
        // list container later.
        return (ListItemCartParkinglotReservationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_cart_parkinglot_reservation, null, false, bindingComponent);
    }
    @NonNull
    public static ListItemCartParkinglotReservationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemCartParkinglotReservationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing row view rather than inflating one; the cast throws a
        // ClassCastException if the library returns a binding of a different type.
        return (ListItemCartParkinglotReservationBinding)bind(bindingComponent, view, R.layout.list_item_cart_parkinglot_reservation);
    }
}
