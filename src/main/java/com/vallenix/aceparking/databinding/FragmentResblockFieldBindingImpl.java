/*
 * Binds one Integer, manyRes, into a TextView inside a LinearLayout, shown as its decimal string.
 * Setting the value sets bit 0x1 and invalidating sets bit 0x2, and each then asks for a rebind.
 * executeBindings copies and clears the bits under the lock, then writes the text if either bit
 * was set.
 */
package com.vallenix.aceparking.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallenix.aceparking.BR;

public class FragmentResblockFieldBindingImpl extends FragmentResblockFieldBinding {

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentResblockFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 tagged views: slot 0 is the root LinearLayout and slot 1 is the
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private FragmentResblockFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that marked these views for mapBindings are cleared once the views are found.
        this.resblockFieldText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.manyRes == variableId) {
            // A value that is not an Integer makes this cast throw ClassCastException.
            setManyRes((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManyRes(@Nullable Integer ManyRes) {
        this.mManyRes = ManyRes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.manyRes);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer manyRes = mManyRes;
        // Mask 0x3 covers both the manyRes bit and the full-invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // String.valueOf on a null Integer gives the text "null", so an unset value shows that
            // word; manyRes 3 shows "3".
            TextViewBindingAdapter.setText(this.resblockFieldText, String.valueOf(manyRes));
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): manyRes
        flag 1 (0x2L): null
    flag mapping end*/
}
