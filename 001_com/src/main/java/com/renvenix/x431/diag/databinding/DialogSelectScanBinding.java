/*
 * Abstract binding for the dialog_select_scan layout. It exposes two LinearLayout rows and a title
 * TextView as final fields. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and every bind overload in the inherited bind keyed by the same id. Overloads
 * lacking a component argument supply DataBindingUtil's default component. A concrete subclass
 * passes the three views through the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogSelectScanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llScanPlate;

  @NonNull
  public final LinearLayout llScanVin;

  @NonNull
  public final TextView tvScanTitle;

  /**
   * The concrete subclass fills these from slots 2, 3 and 1, so argument order differs from slot
   * order.
   */
  protected DialogSelectScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llScanPlate, LinearLayout llScanVin, TextView tvScanTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llScanPlate = llScanPlate;
    this.llScanVin = llScanVin;
    this.tvScanTitle = tvScanTitle;
  }

  @NonNull
  public static DialogSelectScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_scan, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_scan, null, false, component);
  }

  public static DialogSelectScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the base result is cast to this abstract type.
    return (DialogSelectScanBinding)bind(component, view, R.layout.dialog_select_scan);
  }
}
