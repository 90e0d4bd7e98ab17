/*
 * Binds the reservation screen's root LinearLayout, which holds an included bar and an included
 * form, and forwards one ReservationDataViewModel to both. Setters and whole-object change
 * notifications set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, and pushes the view model into the children
 * only when its bit or the full-refresh bit is set. Invalidation, pending checks and the lifecycle
 * owner are passed down to both children.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

/**
 * Fragment Reservation layout
 */
public class FragmentReservationBindingImpl extends FragmentReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in total: slot 0 is the root container, and the includes placed in it fill
        // slot 1 (bar) and slot 2 (form), matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"fragment_reservation_bar", "fragment_reservation_form"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_reservation_bar,
                R.layout.fragment_reservation_form});
        sViewsWithIds = null;
    }

    public FragmentReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here counts the local observable slots that onFieldChange switches over: 0 for the
        // form, 1 for the view model, 2 for the bar.
        super(bindingComponent, root, 3
            , (com.vallenix.aceparking.databinding.FragmentReservationBarBinding) bindings[1]
            , (LinearLayout) bindings[0]
            , (com.vallenix.aceparking.databinding.FragmentReservationFormBinding) bindings[2]
            );
        this.fragmentReservationContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes just 0x8, the
                // full-refresh bit that the 0xa mask in executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        fragmentReservationBar.invalidateAll();
        fragmentReservationForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fragmentReservationBar.hasPendingBindings()) {
            return true;
        }
        if (fragmentReservationForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only reservDateRange is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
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
        // Listens to the new view model under local slot 1, so its whole-object notifications
        // reach onChangeReservDateRange.
        updateRegistration(1, ReservDateRange);
        this.mReservDateRange = ReservDateRange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reservDateRange);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fragmentReservationBar.setLifecycleOwner(lifecycleOwner);
        fragmentReservationForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentReservationForm((com.vallenix.aceparking.databinding.FragmentReservationFormBinding) object, fieldId);
            case 1 :
                return onChangeReservDateRange((ReservationDataViewModel) object, fieldId);
            case 2 :
                return onChangeFragmentReservationBar((com.vallenix.aceparking.databinding.FragmentReservationBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentReservationForm(FragmentReservationFormBinding FragmentReservationForm, int fieldId) {
        // Only BR._all, the whole-object notification, sets a bit; single-property notifications
        // return false and change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservDateRange(ReservationDataViewModel ReservDateRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentReservationBar(FragmentReservationBarBinding FragmentReservationBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallenix.aceparking.viewModel.ReservationDataViewModel reservDateRange = mReservDateRange;

        // 0xa is 0x2 (view model changed) plus 0x8 (full refresh); after only a bar change the
        // flags are 0x4, 0x4 & 0xa is 0, and the children keep their current view model.
        if ((dirtyFlags & 0xaL) != 0) {

            this.fragmentReservationBar.setReservDateRange(reservDateRange);
            this.fragmentReservationForm.setReservDateRange(reservDateRange);
        }
        // Runs each child's own pending bindings within this pass, bar before form.
        executeBindingsOn(fragmentReservationBar);
        executeBindingsOn(fragmentReservationForm);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentReservationForm
        flag 1 (0x2L): reservDateRange
        flag 2 (0x4L): fragmentReservationBar
        flag 3 (0x8L): null
    flag mapping end*/
}
