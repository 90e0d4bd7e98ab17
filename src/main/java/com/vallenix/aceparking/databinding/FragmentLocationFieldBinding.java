/*
 * Holds typed references to the views of the fragment_location_field layout plus one bindable
 * string, built on ViewDataBinding. Callers get an instance from a static inflate or bind method.
 * Every one of these passes this layout's resource id to the base class's inflateInternal or bind,
 * using the default component when none is given. The caller then supplies text through
 * setValueStr, which a concrete subclass implements.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;

public abstract class FragmentLocationFieldBinding extends ViewDataBinding {
    @NonNull
    public final ImageView datetimeArrivaltextImg;
    @NonNull
    public final TextView datetimeArrivaltextText;
    @NonNull
    public final TextView datetimeBottomline;
    @NonNull
    public final ConstraintLayout datetimeContainer;
    /**
     * Backing field for the bindable string. It stays null until the subclass setter stores a
     * value, and getValueStr returns it as is.
     */
    @Bindable
    protected String mValueStr;

    /**
     * Each view reference is stored in a final field once, so it cannot be swapped after
     * construction; the first three arguments go unchanged to the base constructor.
     */
    protected FragmentLocationFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView datetimeArrivaltextImg,
            TextView datetimeArrivaltextText, TextView datetimeBottomline, ConstraintLayout datetimeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datetimeArrivaltextImg = datetimeArrivaltextImg;
        this.datetimeArrivaltextText = datetimeArrivaltextText;
        this.datetimeBottomline = datetimeBottomline;
        this.datetimeContainer = datetimeContainer;
    }

    /**
     * The concrete subclass stores the value in mValueStr and updates the bound views; null is
     * allowed.
     */
    public abstract void setValueStr(@Nullable String valueStr);

    @Nullable
    public String getValueStr() {
        return mValueStr;
    }

    @NonNull
    public static FragmentLocationFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component so callers need not pass one, then uses the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLocationFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentLocationFieldBinding>inflateInternal(inflater, R.layout.fragment_location_field, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLocationFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the overload below, which passes a null parent and attachToRoot false, so the
        // returned root is detached and the caller must add it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLocationFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLocationFieldBinding>inflateInternal(inflater, R.layout.fragment_location_field, null, false, component);
    }

    public static FragmentLocationFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocationFieldBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the general binding type, so the result is cast for this layout's
        // id.
        return (FragmentLocationFieldBinding)bind(component, view, R.layout.fragment_location_field);
    }
}
