/*
 * Binds the reservation form: a LinearLayout whose ConstraintLayout holds four included field
 * layouts (location, arrival, departure, reservation block) and six views found by id. One
 * ReservationDataViewModel is the only variable. From it the binding reads two LiveData<Calendar>
 * values, an ObservableField<String> and an ObservableField<Integer>, and listens to each under
 * its own local slot. Any change notification sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes the bits and rereads only the values whose own bit, the view model bit or
 * the full-refresh bit is set, then passes them to the matching child binding before running the
 * children's own bindings.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import java.util.Calendar;

public class FragmentReservationFormBindingImpl extends FragmentReservationFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root LinearLayout, 1 is the ConstraintLayout that hosts the
        // includes in slots 2 to 5, and the id table below assigns slots 6 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both datetime includes use the same layout; only their slots, 3 and 4, tell arrival from
        // departure.
        sIncludes.setIncludes(1,
            new String[] {"fragment_location_field", "fragment_datetime_field", "fragment_datetime_field", "fragment_resblock_field"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.fragment_location_field,
                R.layout.fragment_datetime_field,
                R.layout.fragment_datetime_field,
                R.layout.fragment_resblock_field});
        // Maps each view id to the slot that mapBindings stores it in, which the constructor then
        // casts to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resform_loc_title, 6);
        sViewsWithIds.put(R.id.resform_arrive_title, 7);
        sViewsWithIds.put(R.id.resform_depart_title, 8);
        sViewsWithIds.put(R.id.resform_static_or, 9);
        sViewsWithIds.put(R.id.resform_resblock_title, 10);
        sViewsWithIds.put(R.id.reserveheader_search_btn, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public FragmentReservationFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentReservationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 counts the local observable slots handled in onFieldChange: 0 to 4 for the view
        // model and its four values, 5 to 8 for the included bindings.
        super(bindingComponent, root, 9
            , (TextView) bindings[11]
            , (com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding) bindings[3]
            , (TextView) bindings[7]
            , (com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding) bindings[4]
            , (TextView) bindings[8]
            , (com.vallenix.aceparking.databinding.FragmentLocationFieldBinding) bindings[2]
            , (TextView) bindings[6]
            , (com.vallenix.aceparking.databinding.FragmentResblockFieldBinding) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x200, the full-refresh bit that is part
                // of every mask in executeBindings, so the next pass rereads every value.
                mDirtyFlags = 0x200L;
        }
        resformLoc.invalidateAll();
        resformArrive.invalidateAll();
        resformDepart.invalidateAll();
        resformResblock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A pending change in any of the four children also counts as pending here; the children
        // are checked outside this lock because each guards its own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (resformLoc.hasPendingBindings()) {
            return true;
        }
        if (resformArrive.hasPendingBindings()) {
            return true;
        }
        if (resformDepart.hasPendingBindings()) {
            return true;
        }
        if (resformResblock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only reservDateRange is accepted; any other id returns false and the value is ignored.
        if (BR.reservDateRange == variableId) {
            setReservDateRange((ReservationDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservDateRange(@Nullable ReservationDataViewModel ReservDateRange) {
        // Slot 0 listens to the view model as a whole; its four values get their own slots only
        // when executeBindings reads them.
        updateRegistration(0, ReservDateRange);
        this.mReservDateRange = ReservDateRange;
        synchronized(this) {
            // 0x1 is in every value mask (0x203, 0x205, 0x209, 0x211), so a new view model makes
            // the next pass reread all four values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reservDateRange);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The LiveData values registered in executeBindings are observed with this owner, and
        // without one they are not observed, so the children get the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        resformLoc.setLifecycleOwner(lifecycleOwner);
        resformArrive.setLifecycleOwner(lifecycleOwner);
        resformDepart.setLifecycleOwner(lifecycleOwner);
        resformResblock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReservDateRange((ReservationDataViewModel) object, fieldId);
            case 1 :
                return onChangeReservDateRangeEndCal((LiveData<Calendar>) object, fieldId);
            case 2 :
                return onChangeReservDateRangeAddressSearchLongStr((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeReservDateRangeStartCal((LiveData<Calendar>) object, fieldId);
            case 4 :
                return onChangeReservDateRangeResBlockManyReservations((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeResformArrive((com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding) object, fieldId);
            case 6 :
                return onChangeResformDepart((com.vallenix.aceparking.databinding.FragmentDatetimeFieldBinding) object, fieldId);
            case 7 :
                return onChangeResformResblock((com.vallenix.aceparking.databinding.FragmentResblockFieldBinding) object, fieldId);
            case 8 :
                return onChangeResformLoc((com.vallenix.aceparking.databinding.FragmentLocationFieldBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReservDateRange(ReservationDataViewModel ReservDateRange, int fieldId) {
        // Here and in every handler below, only BR._all sets the slot's bit; other field ids
        // return false and leave the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new end Calendar arrives as a BR._all change and sets 0x2, the bit that the departure
     * branch tests.
     */
    private boolean onChangeReservDateRangeEndCal(LiveData<Calendar> EndCal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservDateRangeAddressSearchLongStr(ObservableField<String> AddressSearchLongStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new start Calendar sets 0x8, the bit that the arrival branch tests.
     */
    private boolean onChangeReservDateRangeStartCal(LiveData<Calendar> StartCal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservDateRangeResBlockManyReservations(ObservableField<Integer> ResBlockManyReservations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResformArrive(FragmentDatetimeFieldBinding ResformArrive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResformDepart(FragmentDatetimeFieldBinding ResformDepart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResformResblock(FragmentResblockFieldBinding ResformResblock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResformLoc(FragmentLocationFieldBinding ResformLoc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so changes that arrive mid-pass are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null, so a missing view model or value reaches the children as null
        // rather than as a stale value.
        java.lang.String reservDateRangeAddressSearchLongStrGet = null;
        Calendar reservDateRangeEndCalGetValue = null;
        Calendar reservDateRangeStartCalGetValue = null;
        java.lang.Integer reservDateRangeResBlockManyReservationsGet = null;
        LiveData<Calendar> reservDateRangeEndCal = null;
        ObservableField<String> reservDateRangeAddressSearchLongStr = null;
        LiveData<Calendar> reservDateRangeStartCal = null;
        ObservableField<Integer> reservDateRangeResBlockManyReservations = null;
        // The field is read once, so a setter call during this pass cannot mix two view models in
        // one update.
        com.vallenix.aceparking.viewModel.ReservationDataViewModel reservDateRange = mReservDateRange;

        // 0x21f is bits 0 to 4 plus 0x200, meaning any change tied to the view model or a full
        // refresh; if only the child bits 0x20 to 0x100 are set, the whole read block is skipped.
        if ((dirtyFlags & 0x21fL) != 0) {


            // Worked example: if only the start LiveData emits, dirtyFlags is 0x8; 0x8 & 0x203 is
            // 0, so the end date is neither reread nor pushed, while 0x8 & 0x209 passes and only
            // the arrival field updates.
            if ((dirtyFlags & 0x203L) != 0) {

                    if (reservDateRange != null) {
                        // read reservDateRange.endCal
                        reservDateRangeEndCal = reservDateRange.getEndCal();
                    }
                    // Re-registers slot 1 on whatever LiveData the current view model returns,
                    // which moves the listener off a replaced one; with a null view model the slot
                    // is cleared.
                    updateLiveDataRegistration(1, reservDateRangeEndCal);


                    if (reservDateRangeEndCal != null) {
                        // read reservDateRange.endCal.getValue()
                        reservDateRangeEndCalGetValue = reservDateRangeEndCal.getValue();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (reservDateRange != null) {
                        // read reservDateRange.addressSearchLongStr
                        reservDateRangeAddressSearchLongStr = reservDateRange.addressSearchLongStr;
                    }
                    // Same pattern for the address under slot 2, gated by bit 0x4 in mask 0x205.
                    updateRegistration(2, reservDateRangeAddressSearchLongStr);


                    if (reservDateRangeAddressSearchLongStr != null) {
                        // read reservDateRange.addressSearchLongStr.get()
                        reservDateRangeAddressSearchLongStrGet = reservDateRangeAddressSearchLongStr.get();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    if (reservDateRange != null) {
                        // read reservDateRange.startCal
                        reservDateRangeStartCal = reservDateRange.getStartCal();
                    }
                    // Same pattern for the start date under slot 3, gated by bit 0x8 in mask
                    // 0x209.
                    updateLiveDataRegistration(3, reservDateRangeStartCal);


                    if (reservDateRangeStartCal != null) {
                        // read reservDateRange.startCal.getValue()
                        reservDateRangeStartCalGetValue = reservDateRangeStartCal.getValue();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (reservDateRange != null) {
                        // read reservDateRange.resBlockManyReservations
                        reservDateRangeResBlockManyReservations = reservDateRange.resBlockManyReservations;
                    }
                    // Same pattern for the reservation count under slot 4, gated by bit 0x10 in
                    // mask 0x211.
                    updateRegistration(4, reservDateRangeResBlockManyReservations);


                    if (reservDateRangeResBlockManyReservations != null) {
                        // read reservDateRange.resBlockManyReservations.get()
                        reservDateRangeResBlockManyReservationsGet = reservDateRangeResBlockManyReservations.get();
                    }
            }
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // The arrival field shows the start Calendar; the departure field below shows the end
            // Calendar.
            this.resformArrive.setValueStr(reservDateRangeStartCalGetValue);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.resformDepart.setValueStr(reservDateRangeEndCalGetValue);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            this.resformLoc.setValueStr(reservDateRangeAddressSearchLongStrGet);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // setManyRes receives the boxed Integer, which is null when the view model or the
            // field is absent or when the field holds null.
            this.resformResblock.setManyRes(reservDateRangeResBlockManyReservationsGet);
        }
        // The children then run their own pending bindings within this pass, in location, arrival,
        // departure, block order.
        executeBindingsOn(resformLoc);
        executeBindingsOn(resformArrive);
        executeBindingsOn(resformDepart);
        executeBindingsOn(resformResblock);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservDateRange
        flag 1 (0x2L): reservDateRange.endCal
        flag 2 (0x4L): reservDateRange.addressSearchLongStr
        flag 3 (0x8L): reservDateRange.startCal
        flag 4 (0x10L): reservDateRange.resBlockManyReservations
        flag 5 (0x20L): resformArrive
        flag 6 (0x40L): resformDepart
        flag 7 (0x80L): resformResblock
        flag 8 (0x100L): resformLoc
        flag 9 (0x200L): null
    flag mapping end*/
}
