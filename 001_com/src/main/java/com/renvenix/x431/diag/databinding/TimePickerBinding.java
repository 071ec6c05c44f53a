/*
 * Declares typed handles for the views of the time_picker layout and the static ways to get an
 * instance. The inflate overloads build the views from R.layout.time_picker, and bind wraps a view
 * tree that already exists. Each path ends in ViewDataBinding's helpers, which return the concrete
 * subclass as this type. The constructor only stores the view references that subclass passes in,
 * and since the fields are final, a binding keeps the same views for its whole life.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvenix.x431.diag.R;

public abstract class TimePickerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatImageView imgCancel;

  @NonNull
  public final TextView tvGap;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final WheelPicker wpDate;

  @NonNull
  public final WheelPicker wpHour;

  @NonNull
  public final WheelPicker wpMinute;

  /**
   * The subclass casts each view out of its mapped array before passing it here, so the parameter
   * order must match its call exactly.
   */
  protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, AppCompatImageView imgCancel, TextView tvGap, TextView tvStart,
      WheelPicker wpDate, WheelPicker wpHour, WheelPicker wpMinute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.imgCancel = imgCancel;
    this.tvGap = tvGap;
    this.tvStart = tvStart;
    this.wpDate = wpDate;
    this.wpHour = wpHour;
    this.wpMinute = wpMinute;
  }

  /**
   * With attachToRoot true the new views are added to root; with a root given and attachToRoot
   * false, root only supplies layout params.
   */
  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.time_picker through data binding and returns the binding,
    // not the bare view.
    return ViewDataBinding.<TimePickerBinding>inflateInternal(inflater, R.layout.time_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent params until the view
   * is added to a container.
   */
  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimePickerBinding>inflateInternal(inflater, R.layout.time_picker, null, false, component);
  }

  /**
   * For a view already inflated from time_picker; the result is cast to this type.
   */
  @NonNull
  public static TimePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // A cast that fails here means the view did not come from this layout's binding.
    return (TimePickerBinding)bind(component, view, R.layout.time_picker);
  }
}
