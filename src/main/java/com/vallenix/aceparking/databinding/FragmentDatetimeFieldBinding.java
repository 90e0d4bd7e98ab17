/*
 * Wraps the fragment_datetime_field layout: four view references and one bindable Calendar, which
 * is set through the abstract setValueStr and read back with getValueStr. Its inflate and bind
 * factories follow the same pattern as the lot detail binding, with each non-deprecated overload
 * forwarding to a deprecated one that uses DataBindingUtil's default component. The lot detail
 * binding holds two instances of this class as contained bindings.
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

import java.util.Calendar;

@SuppressWarnings("unchecked")
public abstract class FragmentDatetimeFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView datetimeArrivaltextImg;

  @NonNull
  public final TextView datetimeArrivaltextText;

  @NonNull
  public final TextView datetimeBottomline;

  @NonNull
  public final ConstraintLayout datetimeContainer;

  /**
   * Holds the value last stored by the concrete setValueStr; it is null before the first call.
   */
  @Bindable
  protected Calendar mValueStr;

  /**
   * Arguments after the first three are stored in the fields of the same name. None of them is a
   * nested binding, so no setContainedBinding call is needed.
   */
  protected FragmentDatetimeFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView datetimeArrivaltextImg, TextView datetimeArrivaltextText,
      TextView datetimeBottomline, ConstraintLayout datetimeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datetimeArrivaltextImg = datetimeArrivaltextImg;
    this.datetimeArrivaltextText = datetimeArrivaltextText;
    this.datetimeBottomline = datetimeBottomline;
    this.datetimeContainer = datetimeContainer;
  }

  /**
   * Implemented by a subclass, and null is allowed. When this binding is contained in the lot
   * detail binding, its pending update runs as part of the parent's update pass.
   */
  public abstract void setValueStr(@Nullable Calendar valueStr);

  @Nullable
  public Calendar getValueStr() {
    return mValueStr;
  }

  /**
   * If attachToParent is false, container only supplies layout params, and the caller adds the
   * root later.
   */
  @NonNull
  public static FragmentDatetimeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDatetimeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentDatetimeFieldBinding>inflateInternal(inflater, R.layout.fragment_datetime_field, container, attachToParent, component);
  }

  @NonNull
  public static FragmentDatetimeFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDatetimeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDatetimeFieldBinding>inflateInternal(inflater, R.layout.fragment_datetime_field, null, false, component);
  }

  /**
   * view must be the root of a fragment_datetime_field layout; the result is then cast to this
   * class.
   */
  @NonNull
  public static FragmentDatetimeFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDatetimeFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDatetimeFieldBinding)bind(component, view, R.layout.fragment_datetime_field);
  }
}
