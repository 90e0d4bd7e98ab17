/*
 * Shows a Calendar as formatted date text in the arrival text view of a datetime field layout. A
 * setter stores the Calendar, marks it dirty and requests a rebind. The later binding pass reads
 * and clears the dirty bits under a lock, formats the stored value through CartActivity and writes
 * the result to the text view. invalidateAll forces one full pass, which also runs from the
 * constructor.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;

import java.util.Calendar;

public class FragmentDatetimeFieldBindingImpl extends FragmentDatetimeFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the image and bottom-line views slots 2 and 3 of the four-slot bindings array; the
        // container and text view fill slots 0 and 1 and are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.datetime_arrivaltext_img, 2);
        sViewsWithIds.put(R.id.datetime_bottomline, 3);
    }

    /**
     * Bit 0x1 marks a new Calendar and bit 0x2 marks a full invalidation; -1 starts every bit set
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public FragmentDatetimeFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDatetimeFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        this.datetimeArrivaltextText.setTag(null);
        this.datetimeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced, which is harmless
                // because the 0x3 check covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.valueStr == variableId) {
            setValueStr((Calendar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValueStr(@Nullable Calendar ValueStr) {
        this.mValueStr = ValueStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.valueStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter call made during this
            // pass sets a bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Calendar valueStr = mValueStr;
        String valueStrToString = null;

        // After setValueStr alone, the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is
        // reformatted; with no flags set, the view keeps its text.
        if ((dirtyFlags & 0x3L) != 0) {
            valueStrToString = CartActivity.formatCalendarToDateStr(valueStr);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.datetimeArrivaltextText, valueStrToString);
        }
    }
}
