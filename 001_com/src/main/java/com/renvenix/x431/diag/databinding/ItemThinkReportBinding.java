/*
 * Typed holder for a report list item: a checkbox, an icon, a clickable-area layout and four
 * texts, plus a bindable PrinterBean. The constructor fills the view fields in alphabetical order.
 * setItem is left to the concrete subclass, while getItem returns mItem, which stays null until
 * something assigns it. The inflate and bind overloads reach ViewDataBinding with this layout's
 * resource ID, and those without a component parameter use DataBindingUtil's default.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.model.PrinterBean;

public abstract class ItemThinkReportBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ConstraintLayout reportItem;

  @NonNull
  public final TextView tvReportType;

  @NonNull
  public final TextView tvVehicleInfo;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvVinDesc;

  /**
   * Protected so that the concrete subclass's setItem can store the item; it defaults to null.
   */
  @Bindable
  protected PrinterBean mItem;

  /**
   * cb, iconType, reportItem and the tv fields arrive in alphabetical order; the four TextView
   * parameters must not be swapped.
   */
  protected ItemThinkReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, ImageView iconType, ConstraintLayout reportItem, TextView tvReportType,
      TextView tvVehicleInfo, TextView tvVin, TextView tvVinDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.iconType = iconType;
    this.reportItem = reportItem;
    this.tvReportType = tvReportType;
    this.tvVehicleInfo = tvVehicleInfo;
    this.tvVin = tvVin;
    this.tvVinDesc = tvVinDesc;
  }

  public abstract void setItem(@Nullable PrinterBean item);

  @Nullable
  public PrinterBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemThinkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThinkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type by the generic argument, so the layout ID must be
    // item_think_report.
    return ViewDataBinding.<ItemThinkReportBinding>inflateInternal(inflater, R.layout.item_think_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThinkReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThinkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ItemThinkReportBinding>inflateInternal(inflater, R.layout.item_think_report, null, false, component);
  }

  public static ItemThinkReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThinkReportBinding bind(@NonNull View view, @Nullable Object component) {
    // component is passed before view, matching ViewDataBinding.bind; the cast requires the view
    // to come from this layout.
    return (ItemThinkReportBinding)bind(component, view, R.layout.item_think_report);
  }
}
