/*
 * Binding for the fragment_resblock_field layout: it exposes the layout's text view and a bindable
 * manyRes Integer. Its static inflate and bind methods create or attach a binding through
 * ViewDataBinding, and the concrete subclass supplies setManyRes. The overloads that take no
 * component pass DataBindingUtil's default component to the deprecated ones that do.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;

public abstract class FragmentResblockFieldBinding extends ViewDataBinding {
    @NonNull
    public final TextView resblockFieldText;
    @Bindable
    protected Integer mManyRes;

    protected FragmentResblockFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView resblockFieldText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resblockFieldText = resblockFieldText;
    }

    /**
     * Abstract here; the concrete subclass must store the value in mManyRes for getManyRes to
     * return it.
     */
    public abstract void setManyRes(@Nullable Integer manyRes);

    @Nullable
    public Integer getManyRes() {
        return mManyRes;
    }

    @NonNull
    public static FragmentResblockFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is also added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResblockFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentResblockFieldBinding>inflateInternal(inflater, R.layout.fragment_resblock_field, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentResblockFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResblockFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is attached nowhere and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentResblockFieldBinding>inflateInternal(inflater, R.layout.fragment_resblock_field, null, false, component);
    }

    public static FragmentResblockFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentResblockFieldBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that is already inflated; the cast holds only for a view built from
        // fragment_resblock_field.
        return (FragmentResblockFieldBinding)bind(component, view, R.layout.fragment_resblock_field);
    }
}
