/*
 * Holds typed references to the views of the order_detail_pay_back_message layout: three
 * LinearLayouts, three TextViews and one RecyclerView. It also provides factories that create the
 * holder either by inflating the layout or by binding to a view already inflated from it. The
 * component-free overloads add the default component from DataBindingUtil. The component-taking
 * overloads call the library with this layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

/**
 * Abstract; the concrete subclass maps the views and passes them to the protected constructor in
 * the declared order.
 */
public abstract class OrderDetailPayBackMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout payBackMessageLinear;

  @NonNull
  public final TextView payBackPrice;

  @NonNull
  public final TextView payBackReason;

  @NonNull
  public final TextView payBackShouming;

  /**
   * No adapter or layout manager is set here, so code using the binding must configure this list
   * before it shows items.
   */
  @NonNull
  public final RecyclerView pingzhengList;

  @NonNull
  public final LinearLayout pingzhneg;

  @NonNull
  public final LinearLayout tt;

  /**
   * Arguments are stored one to one into the final fields; _localFieldCount goes to the base
   * class, and the subclass here passes 0.
   */
  protected OrderDetailPayBackMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout payBackMessageLinear, TextView payBackPrice,
      TextView payBackReason, TextView payBackShouming, RecyclerView pingzhengList,
      LinearLayout pingzhneg, LinearLayout tt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payBackMessageLinear = payBackMessageLinear;
    this.payBackPrice = payBackPrice;
    this.payBackReason = payBackReason;
    this.payBackShouming = payBackShouming;
    this.pingzhengList = pingzhengList;
    this.pingzhneg = pingzhneg;
    this.tt = tt;
  }

  /**
   * attachToRoot true adds the inflated tree under root; false only borrows root's layout
   * parameters.
   */
  @NonNull
  public static OrderDetailPayBackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPayBackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailPayBackMessageBinding>inflateInternal(inflater, R.layout.order_detail_pay_back_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving placement of the root view to the
   * caller.
   */
  @NonNull
  public static OrderDetailPayBackMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPayBackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailPayBackMessageBinding>inflateInternal(inflater, R.layout.order_detail_pay_back_message, null, false, component);
  }

  /**
   * Use when the view already came from order_detail_pay_back_message; the library's result is
   * cast to this type.
   */
  @NonNull
  public static OrderDetailPayBackMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPayBackMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderDetailPayBackMessageBinding)bind(component, view, R.layout.order_detail_pay_back_message);
  }
}
