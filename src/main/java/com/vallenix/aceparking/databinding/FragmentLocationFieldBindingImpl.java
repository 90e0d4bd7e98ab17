/*
 * Keeps one text view in step with a single nullable string for a small layout of four views. The
 * constructor maps the layout's views into a four-slot array, hands them to the parent binding and
 * marks everything dirty. The string setter stores the value, raises a dirty bit and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes the
 * stored string into the text view. No observable is watched, so a change reaches the view only
 * through the setter.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;

public class FragmentLocationFieldBindingImpl extends FragmentLocationFieldBinding {

    /**
     * No other layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed, with their slot numbers 2 and 3, so
        // mapBindings can place them by id. The bound text view and the root are found through
        // their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.datetime_arrivaltext_img, 2);
        sViewsWithIds.put(R.id.datetime_bottomline, 3);
    }

    public FragmentLocationFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and fills a four-slot array that the private
        // constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLocationFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots this binding registers, which matches
        // onFieldChange having nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clearing the tags used for mapping leaves the views' tags free for other code.
        this.datetimeArrivaltextText.setTag(null);
        this.datetimeContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the text view shows the current string even if the setter is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any earlier bits. Bit 0x2 alone is enough
                // because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits stay set from a setter or invalidateAll until executeBindings clears them, so
            // any nonzero value means a bind is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the valueStr id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.valueStr == variableId) {
            setValueStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValueStr(@Nullable String ValueStr) {
        // The field is written before the dirty bit is raised, so a bind triggered by that bit
        // reads the new string.
        this.mValueStr = ValueStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.valueStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can ever dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock means a setter that runs during the bind
            // sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String valueStr = mValueStr;
        // Mask 0x3 covers both the valueStr bit and the invalidate-all bit. For example, flags 0x2
        // from the constructor give 0x2 & 0x3 = 2, so the text is set even while the string is
        // still null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datetimeArrivaltextText, valueStr);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): valueStr
        flag 1 (0x2L): null
    flag mapping end*/
}
