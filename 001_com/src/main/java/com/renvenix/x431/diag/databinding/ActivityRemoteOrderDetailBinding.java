/*
 * Declares the binding for the activity_remote_order_detail layout: public final references to
 * three MarqueeButton views, a RelativeLayout and a ConstraintLayout, a set of TextViews and one
 * plain View, plus a bindable SendingOrderViewModel. The subclass finds these views and passes
 * them to the constructor, which only stores them. Callers get an instance through the static
 * inflate or bind overloads, which all name the same layout id, and can then attach a model with
 * setVm.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.MarqueeButton;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;

public abstract class ActivityRemoteOrderDetailBinding extends ViewDataBinding {
  public final MarqueeButton btnOrderCancel;

  public final MarqueeButton btnOrderEdit;

  public final MarqueeButton btnOrderReceive;

  public final RelativeLayout rlOrderDeal;

  /**
   * The rl prefix notwithstanding, this field is a ConstraintLayout, matching the cast the
   * subclass makes for slot 3.
   */
  public final ConstraintLayout rlOrderInfo;

  public final TextView tvCarInfo;

  public final TextView tvDiagnoseErrorDesc;

  public final TextView tvDiagnoseServiceType;

  public final TextView tvDiagnoseTitle;

  public final TextView tvErrorDescData;

  public final TextView tvOrderServiceState;

  public final TextView tvPublicTime;

  public final TextView tvServiceCarInfoData;

  public final TextView tvServiceCost;

  public final TextView tvServiceCostData;

  public final TextView tvServicePublicTime;

  public final TextView tvServiceStateData;

  public final TextView tvServiceTime;

  public final TextView tvServiceTimeData;

  public final TextView tvServiceTypeData;

  public final View viewOrderDetailLeftBg;

  @Bindable
  protected SendingOrderViewModel mVm;

  /**
   * Views arrive in alphabetical order of field name, not layout order; the subclass picks each
   * from its slot, e.g. btnOrderCancel from slot 20.
   */
  protected ActivityRemoteOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarqueeButton btnOrderCancel, MarqueeButton btnOrderEdit,
      MarqueeButton btnOrderReceive, RelativeLayout rlOrderDeal, ConstraintLayout rlOrderInfo,
      TextView tvCarInfo, TextView tvDiagnoseErrorDesc, TextView tvDiagnoseServiceType,
      TextView tvDiagnoseTitle, TextView tvErrorDescData, TextView tvOrderServiceState,
      TextView tvPublicTime, TextView tvServiceCarInfoData, TextView tvServiceCost,
      TextView tvServiceCostData, TextView tvServicePublicTime, TextView tvServiceStateData,
      TextView tvServiceTime, TextView tvServiceTimeData, TextView tvServiceTypeData,
      View viewOrderDetailLeftBg) {
    // Passing _localFieldCount sizes the superclass's table of observed fields; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderCancel = btnOrderCancel;
    this.btnOrderEdit = btnOrderEdit;
    this.btnOrderReceive = btnOrderReceive;
    this.rlOrderDeal = rlOrderDeal;
    this.rlOrderInfo = rlOrderInfo;
    this.tvCarInfo = tvCarInfo;
    this.tvDiagnoseErrorDesc = tvDiagnoseErrorDesc;
    this.tvDiagnoseServiceType = tvDiagnoseServiceType;
    this.tvDiagnoseTitle = tvDiagnoseTitle;
    this.tvErrorDescData = tvErrorDescData;
    this.tvOrderServiceState = tvOrderServiceState;
    this.tvPublicTime = tvPublicTime;
    this.tvServiceCarInfoData = tvServiceCarInfoData;
    this.tvServiceCost = tvServiceCost;
    this.tvServiceCostData = tvServiceCostData;
    this.tvServicePublicTime = tvServicePublicTime;
    this.tvServiceStateData = tvServiceStateData;
    this.tvServiceTime = tvServiceTime;
    this.tvServiceTimeData = tvServiceTimeData;
    this.tvServiceTypeData = tvServiceTypeData;
    this.viewOrderDetailLeftBg = viewOrderDetailLeftBg;
  }

  /**
   * Implemented by the subclass, which stores the model in mVm.
   */
  public abstract void setVm(@Nullable SendingOrderViewModel vm);

  @Nullable
  public SendingOrderViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRemoteOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so the caller need not supply one; with attachToRoot true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteOrderDetailBinding>inflateInternal(inflater, R.layout.activity_remote_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters have no parent to apply to, and the
    // view is left unattached.
    return ViewDataBinding.<ActivityRemoteOrderDetailBinding>inflateInternal(inflater, R.layout.activity_remote_order_detail, null, false, component);
  }

  public static ActivityRemoteOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteOrderDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout; the layout id tells the library which
    // binding class to build.
    return (ActivityRemoteOrderDetailBinding)bind(component, view, R.layout.activity_remote_order_detail);
  }
}
