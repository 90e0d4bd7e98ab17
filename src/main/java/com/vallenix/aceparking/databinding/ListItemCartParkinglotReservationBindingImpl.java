/*
 * Binding for the cart's parking lot reservation row. It maps the row's nine views with ids (title
 * container, index, base price, arrival and departure containers, their labels and date-times)
 * into the base binding's fields, and it keeps a ReservationPriceInfo. No expression writes to any
 * view, so executeBindings only clears the dirty flag, and the fields are the way to reach the
 * views.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;

import io.swagger.client.model.ReservationPriceInfo;

// CartActivity fills the texts itself; reservationPriceInfo is held for the binding's getter only
public class ListItemCartParkinglotReservationBindingImpl extends ListItemCartParkinglotReservationBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cartlotres_title_container, 1);
        sViewsWithIds.put(R.id.cartlotres_index, 2);
        sViewsWithIds.put(R.id.cartlotres_baseprice, 3);
        sViewsWithIds.put(R.id.cartlotres_arrive_container, 4);
        sViewsWithIds.put(R.id.cartlotres_arrival_label, 5);
        sViewsWithIds.put(R.id.cartlotres_arrival_datetime, 6);
        sViewsWithIds.put(R.id.cartlotres_depart_container, 7);
        sViewsWithIds.put(R.id.cartlotres_departure_label, 8);
        sViewsWithIds.put(R.id.cartlotres_departure_datetime, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ListItemCartParkinglotReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: the root plus the nine views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ListItemCartParkinglotReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero fields are observed. Slots are passed in the order of the base constructor's
        // parameters, not in slot-number order.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.reservationPriceInfo == variableId) {
            // A value of any other type makes this cast throw ClassCastException.
            setReservationPriceInfo((ReservationPriceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservationPriceInfo(@Nullable ReservationPriceInfo ReservationPriceInfo) {
        // Only stores the value: there is no dirty bit, no rebind and no property notification, so
        // nothing on screen changes when it is set.
        this.mReservationPriceInfo = ReservationPriceInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
