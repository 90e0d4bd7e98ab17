/*
 * Binds a ReservationDataViewModel's start and end Calendar LiveData into two included
 * fragment_datetime_field bindings, which sit in the resheaderStartdate and resheaderEnddate
 * frames. The view model and its two LiveData are watched as local fields 0 to 2, and a change
 * sets the matching dirty bit. executeBindings then reads the current values, re-registers the
 * LiveData, and hands each Calendar to its included binding's valueStr before running that
 * binding. setLifecycleOwner is forwarded to both included bindings, because LiveData is observed
 * only once an owner is set.
 */
package com.vallenix.aceparking.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import java.util.Calendar;

public class FragmentReservationBarBindingImpl extends FragmentReservationBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are five binding slots, and the datetime field layout is included twice: as slot 3
        // inside view 1 (the start frame) and as slot 4 inside view 2 (the end frame).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"fragment_datetime_field"},
            new int[] {3},
            new int[] {R.layout.fragment_datetime_field});
        sIncludes.setIncludes(2,
            new String[] {"fragment_datetime_field"},
            new int[] {4},
            new int[] {R.layout.fragment_datetime_field});
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FragmentDatetimeFieldBinding mboundView3;
    @NonNull
    private final FragmentDatetimeFieldBinding mboundView4;

    public FragmentReservationBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private FragmentReservationBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: the view model and its startCal and endCal LiveData.
        // The two FrameLayouts are the frames that hold the included layouts.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FragmentDatetimeFieldBinding) bindings[3];
        // setContainedBinding ties the included binding to this one, so a rebind the included
        // binding requests is carried out through this binding.
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (FragmentDatetimeFieldBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.resheaderEnddate.setTag(null);
        this.resheaderStartdate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone passes both the 0xb and 0xd masks, so a full invalidate refreshes
                // both dates. The included bindings are invalidated as well.
                mDirtyFlags = 0x8L;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here.
        return mboundView3.hasPendingBindings() || mboundView4.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // updateRegistration moves observation at field 0 from the old view model to the new one;
        // passing null stops watching.
        updateRegistration(0, ReservDateRange);
        this.mReservDateRange = ReservDateRange;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reservDateRange);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    // local field ids 0-2 (reservDateRange, its startCal, its endCal) map to dirty flags 0-2; field id 0 means the whole object changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported for all properties marks the binding dirty, and other property
        // ids are ignored. For example, localFieldId 2 sets bit 0x4, which only the 0xd mask
        // catches, so only the end date is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationDataViewModel reservDateRange = mReservDateRange;
        LiveData<Calendar> reservDateRangeStartCal = null;
        Calendar reservDateRangeStartCalGetValue = null;
        LiveData<Calendar> reservDateRangeEndCal = null;
        Calendar reservDateRangeEndCalGetValue = null;

        // Mask 0xb means the view model, its startCal, or a full invalidate changed; 0xd is the
        // same with endCal. With a null view model the LiveData stays null, so its registration is
        // dropped and the field receives null.
        if ((dirtyFlags & 0xbL) != 0) {
            if (reservDateRange != null) {
                reservDateRangeStartCal = reservDateRange.getStartCal();
            }
            // Re-registering on every pass follows a LiveData object that the view model has
            // replaced. It also runs with null, which drops the old observer.
            updateLiveDataRegistration(1, reservDateRangeStartCal);
            if (reservDateRangeStartCal != null) {
                reservDateRangeStartCalGetValue = reservDateRangeStartCal.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (reservDateRange != null) {
                reservDateRangeEndCal = reservDateRange.getEndCal();
            }
            updateLiveDataRegistration(2, reservDateRangeEndCal);
            if (reservDateRangeEndCal != null) {
                reservDateRangeEndCalGetValue = reservDateRangeEndCal.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Both values are read before either is set. Each included binding is then run at
            // once, so its text is up to date within this same pass.
            this.mboundView3.setValueStr(reservDateRangeStartCalGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView4.setValueStr(reservDateRangeEndCalGetValue);
        }
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservDateRange
        flag 1 (0x2L): reservDateRange.startCal
        flag 2 (0x4L): reservDateRange.endCal
        flag 3 (0x8L): null
    flag mapping end*/
}
