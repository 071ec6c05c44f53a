/*
 * Exposes typed, non-null references to the buttons, text views and constraint container of the
 * dialog_order_confirm_time layout, so callers reach those views without findViewById. An instance
 * comes either from inflating the layout through an inflate overload or from wrapping an already
 * inflated view with bind. The overloads without a component supply DataBindingUtil's default
 * component and forward to the deprecated ones, which do the work through ViewDataBinding. The
 * protected constructor only stores views that a subclass has already looked up, so views are
 * mapped first and handed over here.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogOrderConfirmTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clOrderinfo;

  @NonNull
  public final TextView tvOrderCarinfo;

  @NonNull
  public final TextView tvOrderCarinfoTitle;

  @NonNull
  public final TextView tvOrderFaultDesc;

  @NonNull
  public final TextView tvOrderFaultDescTitle;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNoTitle;

  @NonNull
  public final TextView tvOrderServiceDuration;

  @NonNull
  public final TextView tvOrderServiceDurationTitle;

  @NonNull
  public final TextView tvOrderServicePrice;

  @NonNull
  public final TextView tvOrderServicePriceTitle;

  @NonNull
  public final TextView tvOrderServiceTime;

  @NonNull
  public final TextView tvOrderServiceTimeTitle;

  @NonNull
  public final TextView tvOrderServiceType;

  @NonNull
  public final TextView tvOrderServiceTypeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument is stored unchanged in the field of the same name; the list is ordered by field
   * name, not by position in the layout, so a subclass must match arguments to parameters by name.
   */
  protected DialogOrderConfirmTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, ConstraintLayout clOrderinfo, TextView tvOrderCarinfo,
      TextView tvOrderCarinfoTitle, TextView tvOrderFaultDesc, TextView tvOrderFaultDescTitle,
      TextView tvOrderNo, TextView tvOrderNoTitle, TextView tvOrderServiceDuration,
      TextView tvOrderServiceDurationTitle, TextView tvOrderServicePrice,
      TextView tvOrderServicePriceTitle, TextView tvOrderServiceTime,
      TextView tvOrderServiceTimeTitle, TextView tvOrderServiceType,
      TextView tvOrderServiceTypeTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clOrderinfo = clOrderinfo;
    this.tvOrderCarinfo = tvOrderCarinfo;
    this.tvOrderCarinfoTitle = tvOrderCarinfoTitle;
    this.tvOrderFaultDesc = tvOrderFaultDesc;
    this.tvOrderFaultDescTitle = tvOrderFaultDescTitle;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvOrderServiceDuration = tvOrderServiceDuration;
    this.tvOrderServiceDurationTitle = tvOrderServiceDurationTitle;
    this.tvOrderServicePrice = tvOrderServicePrice;
    this.tvOrderServicePriceTitle = tvOrderServicePriceTitle;
    this.tvOrderServiceTime = tvOrderServiceTime;
    this.tvOrderServiceTimeTitle = tvOrderServiceTimeTitle;
    this.tvOrderServiceType = tvOrderServiceType;
    this.tvOrderServiceTypeTitle = tvOrderServiceTypeTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogOrderConfirmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflater use its layout params, and attachToRoot decides whether
    // the new view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderConfirmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, which ties the binding to
    // R.layout.dialog_order_confirm_time.
    return ViewDataBinding.<DialogOrderConfirmTimeBinding>inflateInternal(inflater, R.layout.dialog_order_confirm_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderConfirmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: it inflates a detached view, as the overload below passes
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderConfirmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderConfirmTimeBinding>inflateInternal(inflater, R.layout.dialog_order_confirm_time, null, false, component);
  }

  @NonNull
  public static DialogOrderConfirmTimeBinding bind(@NonNull View view) {
    // Use bind for a view tree already inflated from this layout, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogOrderConfirmTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind call picks the binding by R.layout.dialog_order_confirm_time, and its result
    // is cast to this type.
    return (DialogOrderConfirmTimeBinding)bind(component, view, R.layout.dialog_order_confirm_time);
  }
}
