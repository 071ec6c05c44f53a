/*
 * Holds the seven views of the device model switching layout: a button, two clickable rows each
 * paired with a check box, and two text views. The static methods create it either by inflating
 * R.layout.switch_device_model through inflateInternal or by binding a view already inflated from
 * that layout. Overloads without a component argument use DataBindingUtil's default component. The
 * protected constructor is the only place the fields are set, and it leaves binding state to the
 * base class.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LcButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class SwitchDeviceModelBinding extends ViewDataBinding {
  @NonNull
  public final LcButton btnGetCurrentModel;

  @NonNull
  public final LinearLayout btnHost;

  @NonNull
  public final LinearLayout btnUsb;

  @NonNull
  public final CheckBox checkHost;

  @NonNull
  public final CheckBox checkUsb;

  @NonNull
  public final TextView tvCurrentHint;

  @NonNull
  public final TextView tvCurrentModel;

  protected SwitchDeviceModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LcButton btnGetCurrentModel, LinearLayout btnHost, LinearLayout btnUsb, CheckBox checkHost,
      CheckBox checkUsb, TextView tvCurrentHint, TextView tvCurrentModel) {
    // The base constructor receives the observed-field count and root before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetCurrentModel = btnGetCurrentModel;
    this.btnHost = btnHost;
    this.btnUsb = btnUsb;
    this.checkHost = checkHost;
    this.checkUsb = checkUsb;
    this.tvCurrentHint = tvCurrentHint;
    this.tvCurrentModel = tvCurrentModel;
  }

  @NonNull
  public static SwitchDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the result is not added to root, and root only shapes its layout
    // params.
    return ViewDataBinding.<SwitchDeviceModelBinding>inflateInternal(inflater, R.layout.switch_device_model, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchDeviceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without any parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<SwitchDeviceModelBinding>inflateInternal(inflater, R.layout.switch_device_model, null, false, component);
  }

  public static SwitchDeviceModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchDeviceModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returned the binding for this layout id from the given view.
    return (SwitchDeviceModelBinding)bind(component, view, R.layout.switch_device_model);
  }
}
