/*
 * Declares the typed view handles and the click handler variable for the DTC repair info layout,
 * and offers static factories that inflate or bind that layout. Each overload without a component
 * argument forwards to its deprecated twin with the default component. That twin calls
 * inflateInternal with the layout id, while bind casts the binding the framework builds for an
 * existing view. The concrete subclass supplies setClick and fills the final view fields through
 * the protected constructor.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.main.ui.repair.RepairInfoDtcActivity;
import com.evtavo.main.widget.view.InputDTCPopWindow;

public abstract class ActivityRepairInfoDtcBinding extends ViewDataBinding {

  @NonNull
  public final ListView rapairInfoCarList;

  @NonNull
  public final TextView repairInfoDtcContent;

  @NonNull
  public final TextView repairInfoDtcHelp;

  @NonNull
  public final TextView repairInfoDtcId;

  @NonNull
  public final InputDTCPopWindow repairInfoDtcKeyboard;

  @NonNull
  public final ScrollView searchList;

  /**
   * Holds the handler last passed to setClick and stays null until then, so getClick can return
   * null.
   */
  @Bindable
  protected RepairInfoDtcActivity.ClickProxy mClick;

  /**
   * Each view argument must already be cast from the mapped views array. The fields are final, so
   * they are fixed for the life of the binding.
   */
  protected ActivityRepairInfoDtcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView rapairInfoCarList, TextView repairInfoDtcContent, TextView repairInfoDtcHelp,
      TextView repairInfoDtcId, InputDTCPopWindow repairInfoDtcKeyboard, ScrollView searchList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rapairInfoCarList = rapairInfoCarList;
    this.repairInfoDtcContent = repairInfoDtcContent;
    this.repairInfoDtcHelp = repairInfoDtcHelp;
    this.repairInfoDtcId = repairInfoDtcId;
    this.repairInfoDtcKeyboard = repairInfoDtcKeyboard;
    this.searchList = searchList;
  }

  public abstract void setClick(@Nullable RepairInfoDtcActivity.ClickProxy Click);

  @Nullable
  public RepairInfoDtcActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepairInfoDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged, so with attachToRoot false the parent only
    // supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepairInfoDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRepairInfoDtcBinding>inflateInternal(inflater, R.layout.activity_repair_info_dtc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepairInfoDtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepairInfoDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params from the file are not applied and the view is
    // returned unattached.
    return ViewDataBinding.<ActivityRepairInfoDtcBinding>inflateInternal(inflater, R.layout.activity_repair_info_dtc, null, false, component);
  }

  public static ActivityRepairInfoDtcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepairInfoDtcBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to build for the view.
    return (ActivityRepairInfoDtcBinding)bind(component, view, R.layout.activity_repair_info_dtc);
  }
}
