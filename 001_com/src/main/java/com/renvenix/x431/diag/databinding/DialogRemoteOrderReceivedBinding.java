/*
 * Exposes three parts of the remote order-received dialog: a button, a RemoteShopInfoView and a
 * FragmentOrderDetailReceivedBinding for a nested layout. Every inflate overload resolves to
 * inflateInternal with R.layout.dialog_remote_order_received, and the bind overloads cast the base
 * bind result for an already inflated view of that layout. Overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.RemoteShopInfoView;

public abstract class DialogRemoteOrderReceivedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEntry;

  /**
   * Holds another binding rather than a view, so callers reach the nested layout's views through
   * this object.
   */
  @NonNull
  public final FragmentOrderDetailReceivedBinding orderReceived;

  @NonNull
  public final RemoteShopInfoView viewShopinfo;

  protected DialogRemoteOrderReceivedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEntry, FragmentOrderDetailReceivedBinding orderReceived,
      RemoteShopInfoView viewShopinfo) {
    // _localFieldCount gives the base class the number of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEntry = btnEntry;
    this.orderReceived = orderReceived;
    this.viewShopinfo = viewShopinfo;
  }

  @NonNull
  public static DialogRemoteOrderReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteOrderReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRemoteOrderReceivedBinding>inflateInternal(inflater, R.layout.dialog_remote_order_received, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemoteOrderReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteOrderReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated root without container layout parameters until it is
    // added.
    return ViewDataBinding.<DialogRemoteOrderReceivedBinding>inflateInternal(inflater, R.layout.dialog_remote_order_received, null, false, component);
  }

  @NonNull
  public static DialogRemoteOrderReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteOrderReceivedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of a dialog_remote_order_received layout.
    return (DialogRemoteOrderReceivedBinding)bind(component, view, R.layout.dialog_remote_order_received);
  }
}
