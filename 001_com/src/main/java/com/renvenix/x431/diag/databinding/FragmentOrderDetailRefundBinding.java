/*
 * Base binding for the refund fragment layout. It exposes a check-result LinearLayout, a
 * negotiation-history RelativeLayout and the binding of an included pay-back message layout.
 * Instances come from the static inflate and bind factories, which all pass
 * R.layout.fragment_order_detail_refund to ViewDataBinding so that the concrete implementation is
 * chosen. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated Object-typed variants.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailRefundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkResult;

  @NonNull
  public final RelativeLayout negotiationHistory;

  /**
   * A nested binding, not a view. Its own fields reach the included layout's views, and its root
   * is part of this hierarchy.
   */
  @NonNull
  public final OrderDetailPayBackMessageBinding orderDetailRefund;

  /**
   * Subclasses pass the views and nested binding found while mapping. _localFieldCount counts
   * observed fields, such as the nested binding.
   */
  protected FragmentOrderDetailRefundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout checkResult, RelativeLayout negotiationHistory,
      OrderDetailPayBackMessageBinding orderDetailRefund) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkResult = checkResult;
    this.negotiationHistory = negotiationHistory;
    this.orderDetailRefund = orderDetailRefund;
  }

  @NonNull
  public static FragmentOrderDetailRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentOrderDetailRefundBinding>inflateInternal(inflater, R.layout.fragment_order_detail_refund, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailRefundBinding>inflateInternal(inflater, R.layout.fragment_order_detail_refund, null, false, component);
  }

  @NonNull
  public static FragmentOrderDetailRefundBinding bind(@NonNull View view) {
    // Expects a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailRefundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view's layout is fragment_order_detail_refund.
    return (FragmentOrderDetailRefundBinding)bind(component, view, R.layout.fragment_order_detail_refund);
  }
}
