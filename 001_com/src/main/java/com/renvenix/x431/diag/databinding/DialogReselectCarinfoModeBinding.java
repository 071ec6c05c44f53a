/*
 * Abstract binding for the dialog_reselect_carinfo_mode layout; it exposes two LinearLayout rows
 * as final fields and offers static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Each bind overload ends in the inherited
 * bind keyed by the same id. Overloads without a component argument fill in DataBindingUtil's
 * default component. A concrete subclass supplies the views through the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogReselectCarinfoModeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDiagnoseAuto;

  @NonNull
  public final LinearLayout llSelectReport;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks and goes to the parent
   * unchanged; the views are stored as given.
   */
  protected DialogReselectCarinfoModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDiagnoseAuto, LinearLayout llSelectReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDiagnoseAuto = llDiagnoseAuto;
    this.llSelectReport = llSelectReport;
  }

  @NonNull
  public static DialogReselectCarinfoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach choice unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReselectCarinfoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reselect_carinfo_mode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReselectCarinfoModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReselectCarinfoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is not attached to any view
    // group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reselect_carinfo_mode, null, false, component);
  }

  public static DialogReselectCarinfoModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReselectCarinfoModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the base result is cast to this abstract type.
    return (DialogReselectCarinfoModeBinding)bind(component, view, R.layout.dialog_reselect_carinfo_mode);
  }
}
