/*
 * Base binding for the order-received fragment layout, exposing its entry button, success image
 * and two text views as final fields. Callers get an instance only through the inflate and bind
 * factories. Every overload reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_order_detail_received, which picks the concrete implementation. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * Object-typed variants.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailReceivedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEntry;

  @NonNull
  public final ImageView ivOrderReceivedSuccess;

  @NonNull
  public final TextView tvOrderReceived;

  @NonNull
  public final TextView tvOrderReceivedHint;

  /**
   * Only subclasses call this, passing the views they located in the inflated hierarchy.
   * _localFieldCount is the number of observables the subclass watches.
   */
  protected FragmentOrderDetailReceivedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEntry, ImageView ivOrderReceivedSuccess,
      TextView tvOrderReceived, TextView tvOrderReceivedHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEntry = btnEntry;
    this.ivOrderReceivedSuccess = ivOrderReceivedSuccess;
    this.tvOrderReceived = tvOrderReceived;
    this.tvOrderReceivedHint = tvOrderReceivedHint;
  }

  @NonNull
  public static FragmentOrderDetailReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component and forwards the parent and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: when attachToRoot is false, root only provides layout params
    // and the caller adds the view later.
    return ViewDataBinding.<FragmentOrderDetailReceivedBinding>inflateInternal(inflater, R.layout.fragment_order_detail_received, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailReceivedBinding>inflateInternal(inflater, R.layout.fragment_order_detail_received, null, false, component);
  }

  @NonNull
  public static FragmentOrderDetailReceivedBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one obtained with findViewById.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailReceivedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from fragment_order_detail_received. The layout id
    // selects the matching implementation.
    return (FragmentOrderDetailReceivedBinding)bind(component, view, R.layout.fragment_order_detail_received);
  }
}
