/*
 * Holds typed references to the views of the order_detail_pay_select_message layout: a RadioGroup
 * with two RadioButtons, a price TextView, an ImageView and the root LinearLayout. Static
 * factories either inflate the layout through the library's inflateInternal or attach to an
 * existing view through bind, always with this layout id. The overloads without a component supply
 * the default one and delegate.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/**
 * Abstract; the subclass in this package resolves the six views and passes them to the protected
 * constructor.
 */
public abstract class OrderDetailPaySelectMessageBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alipay;

  @NonNull
  public final ImageView erweima;

  @NonNull
  public final LinearLayout linearPayType;

  @NonNull
  public final TextView payPrice;

  /**
   * payType is the RadioGroup, and alipay and wechat are separate RadioButton fields, so checking
   * state can be read either from the group or from each button.
   */
  @NonNull
  public final RadioGroup payType;

  @NonNull
  public final RadioButton wechat;

  /**
   * Parameters are stored in the fields in the same order; _localFieldCount is forwarded to the
   * base class, and the subclass passes 0.
   */
  protected OrderDetailPaySelectMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton alipay, ImageView erweima, LinearLayout linearPayType,
      TextView payPrice, RadioGroup payType, RadioButton wechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipay = alipay;
    this.erweima = erweima;
    this.linearPayType = linearPayType;
    this.payPrice = payPrice;
    this.payType = payType;
    this.wechat = wechat;
  }

  /**
   * When attachToRoot is true the inflated view becomes a child of root; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static OrderDetailPaySelectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPaySelectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailPaySelectMessageBinding>inflateInternal(inflater, R.layout.order_detail_pay_select_message, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attaching, so the returned root view must be added to a hierarchy by
   * the caller.
   */
  @NonNull
  public static OrderDetailPaySelectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPaySelectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailPaySelectMessageBinding>inflateInternal(inflater, R.layout.order_detail_pay_select_message, null, false, component);
  }

  /**
   * Expects a view inflated from order_detail_pay_select_message; the library's result is cast to
   * this type.
   */
  @NonNull
  public static OrderDetailPaySelectMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailPaySelectMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OrderDetailPaySelectMessageBinding)bind(component, view, R.layout.order_detail_pay_select_message);
  }
}
