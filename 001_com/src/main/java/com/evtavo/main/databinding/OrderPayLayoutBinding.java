/*
 * Abstract binding for the order_pay_layout resource: it exposes one final, non-null field per
 * view that carries an id, and offers static factories that either inflate the layout or attach to
 * an existing view. Every factory ends in a ViewDataBinding helper keyed by
 * R.layout.order_pay_layout, which builds the generated subclass and hands the looked-up views to
 * the protected constructor in the order its parameters are declared. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(), so the deprecated variants are the only
 * places where the layout id is named.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

/**
 * Fields are assigned once in the constructor and never replaced, so a reference read from them
 * stays valid for the life of this binding.
 */
public abstract class OrderPayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final RadioButton alipay;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * buyBtn is an AppCompatButton, not a plain Button, matching the type the subclass casts to.
   */
  @NonNull
  public final AppCompatButton buyBtn;

  @NonNull
  public final ImageView enter;

  @NonNull
  public final CheckBox expressBox;

  @NonNull
  public final RelativeLayout expressLayout;

  @NonNull
  public final CheckBox freeBox;

  @NonNull
  public final RelativeLayout freeLayout;

  @NonNull
  public final TextView freightPrice;

  @NonNull
  public final TextView freightText;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivOrderState;

  @NonNull
  public final LinearLayout linearType;

  @NonNull
  public final RelativeLayout orderLayout;

  @NonNull
  public final TextView origPrice;

  @NonNull
  public final TextView origText;

  @NonNull
  public final RadioGroup payType;

  @NonNull
  public final TextView pointPrice;

  @NonNull
  public final CheckBox points;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ConstraintLayout totalLayout;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalTag;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNoTag;

  @NonNull
  public final TextView tvOrderStateText;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeTag;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPayTimeTag;

  @NonNull
  public final TextView tvPaytype;

  @NonNull
  public final TextView tvPaytypeTag;

  @NonNull
  public final TextView vehiclePurchaseDivider1;

  /**
   * viewline1 and viewline2 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewline1;

  @NonNull
  public final View viewline2;

  @NonNull
  public final RadioButton wechat;

  /**
   * The subclass passes each view already cast to the parameter's type, in this exact alphabetical
   * order. Two views of the same type swapped at the call site would still compile and would point
   * a field at the wrong widget.
   */
  protected OrderPayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, RadioButton alipay, RelativeLayout bottomLayout, AppCompatButton buyBtn,
      ImageView enter, CheckBox expressBox, RelativeLayout expressLayout, CheckBox freeBox,
      RelativeLayout freeLayout, TextView freightPrice, TextView freightText, LinearLayout head,
      ImageView ivLine, ImageView ivOrderState, LinearLayout linearType,
      RelativeLayout orderLayout, TextView origPrice, TextView origText, RadioGroup payType,
      TextView pointPrice, CheckBox points, TextView price, TextView priceText,
      RecyclerView recyclerView, TextView taxPrice, TextView taxText, TextView text, TextView text1,
      RelativeLayout top, ConstraintLayout totalLayout, TextView totalPrice, TextView totalTag,
      TextView totalText, TextView tvOrderNo, TextView tvOrderNoTag, TextView tvOrderStateText,
      TextView tvOrderTime, TextView tvOrderTimeTag, TextView tvPayTime, TextView tvPayTimeTag,
      TextView tvPaytype, TextView tvPaytypeTag, TextView vehiclePurchaseDivider1, View viewline1,
      View viewline2, RadioButton wechat) {
    // _localFieldCount sizes the base class's tracking of observable fields; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.alipay = alipay;
    this.bottomLayout = bottomLayout;
    this.buyBtn = buyBtn;
    this.enter = enter;
    this.expressBox = expressBox;
    this.expressLayout = expressLayout;
    this.freeBox = freeBox;
    this.freeLayout = freeLayout;
    this.freightPrice = freightPrice;
    this.freightText = freightText;
    this.head = head;
    this.ivLine = ivLine;
    this.ivOrderState = ivOrderState;
    this.linearType = linearType;
    this.orderLayout = orderLayout;
    this.origPrice = origPrice;
    this.origText = origText;
    this.payType = payType;
    this.pointPrice = pointPrice;
    this.points = points;
    this.price = price;
    this.priceText = priceText;
    this.recyclerView = recyclerView;
    this.taxPrice = taxPrice;
    this.taxText = taxText;
    this.text = text;
    this.text1 = text1;
    this.top = top;
    this.totalLayout = totalLayout;
    this.totalPrice = totalPrice;
    this.totalTag = totalTag;
    this.totalText = totalText;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTag = tvOrderNoTag;
    this.tvOrderStateText = tvOrderStateText;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeTag = tvOrderTimeTag;
    this.tvPayTime = tvPayTime;
    this.tvPayTimeTag = tvPayTimeTag;
    this.tvPaytype = tvPaytype;
    this.tvPaytypeTag = tvPaytypeTag;
    this.vehiclePurchaseDivider1 = vehiclePurchaseDivider1;
    this.viewline1 = viewline1;
    this.viewline2 = viewline2;
    this.wechat = wechat;
  }

  /**
   * Delegates with the default component. When root is given it supplies layout params for the
   * inflated root view, and with attachToRoot true the new tree is also added to it.
   */
  @NonNull
  public static OrderPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static OrderPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.order_pay_layout and returns the binding created for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<OrderPayLayoutBinding>inflateInternal(inflater, R.layout.order_pay_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static OrderPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static OrderPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is what gives the one-argument inflate its detached result.
    return ViewDataBinding.<OrderPayLayoutBinding>inflateInternal(inflater, R.layout.order_pay_layout, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, such as one produced by a plain
   * LayoutInflater call.
   */
  public static OrderPayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  public static OrderPayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.order_pay_layout; view must be the root of a
    // tree inflated from that layout for the cast to hold.
    return (OrderPayLayoutBinding)bind(component, view, R.layout.order_pay_layout);
  }
}
