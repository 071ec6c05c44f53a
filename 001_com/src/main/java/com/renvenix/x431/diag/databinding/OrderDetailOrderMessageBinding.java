/*
 * Holds typed references to the views of the order_detail_order_message layout, together with
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each inflate or bind overload without a component passes DataBindingUtil.getDefaultComponent()
 * to its overload that takes one. Those in turn call the library's inflateInternal or bind with
 * this layout id. The library then returns an instance of a concrete subclass that fills the seven
 * fields.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/**
 * Abstract, so callers program against these fields while a concrete subclass supplies the actual
 * view objects through the protected constructor.
 */
public abstract class OrderDetailOrderMessageBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned only in the constructor, so each keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final RelativeLayout finishtimeRl;

  @NonNull
  public final TextView orderCreatTime;

  @NonNull
  public final LinearLayout orderDetailOrdermessageLinea;

  @NonNull
  public final TextView orderFinishTime;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderPayTime;

  @NonNull
  public final RelativeLayout paytimeRl;

  /**
   * _localFieldCount tells the base class how many observable fields it has to watch; the subclass
   * in this package passes 0.
   */
  protected OrderDetailOrderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout finishtimeRl, TextView orderCreatTime, LinearLayout orderDetailOrdermessageLinea,
      TextView orderFinishTime, TextView orderNo, TextView orderPayTime, RelativeLayout paytimeRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishtimeRl = finishtimeRl;
    this.orderCreatTime = orderCreatTime;
    this.orderDetailOrdermessageLinea = orderDetailOrdermessageLinea;
    this.orderFinishTime = orderFinishTime;
    this.orderNo = orderNo;
    this.orderPayTime = orderPayTime;
    this.paytimeRl = paytimeRl;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * added to root as a child.
   */
  @NonNull
  public static OrderDetailOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailOrderMessageBinding>inflateInternal(inflater, R.layout.order_detail_order_message, root, attachToRoot, component);
  }

  /**
   * Equivalent to a null parent with attachToRoot false, so the caller must add the returned
   * binding's root view to a hierarchy itself.
   */
  @NonNull
  public static OrderDetailOrderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailOrderMessageBinding>inflateInternal(inflater, R.layout.order_detail_order_message, null, false, component);
  }

  /**
   * For a view already inflated from order_detail_order_message; the library's result for this
   * layout id is cast to this type.
   */
  @NonNull
  public static OrderDetailOrderMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailOrderMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderDetailOrderMessageBinding)bind(component, view, R.layout.order_detail_order_message);
  }
}
