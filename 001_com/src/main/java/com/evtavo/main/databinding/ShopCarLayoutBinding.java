/*
 * Serves as the base type for shop_car_layout and exposes six views looked up by id: a buy row, a
 * buy button, a price label, a list, a check box and its label. Each inflate and bind overload
 * ends in inflateInternal or bind with the shop_car_layout id. Overloads without a component use
 * DataBindingUtil's default component.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

public abstract class ShopCarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buyLayout;

  @NonNull
  public final Button fastBuy;

  @NonNull
  public final TextView priceSum;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox seleteBox;

  @NonNull
  public final TextView seleteText;

  /**
   * The views arrive in alphabetical order of field name. The subclass maps each one from its
   * bindings slot, so the two orders differ.
   */
  protected ShopCarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buyLayout, Button fastBuy, TextView priceSum, RecyclerView recyclerView,
      CheckBox seleteBox, TextView seleteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyLayout = buyLayout;
    this.fastBuy = fastBuy;
    this.priceSum = priceSum;
    this.recyclerView = recyclerView;
    this.seleteBox = seleteBox;
    this.seleteText = seleteText;
  }

  @NonNull
  public static ShopCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. A null root gives the view no parent layout params.
    return ViewDataBinding.<ShopCarLayoutBinding>inflateInternal(inflater, R.layout.shop_car_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShopCarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached view with no parent layout params.
    return ViewDataBinding.<ShopCarLayoutBinding>inflateInternal(inflater, R.layout.shop_car_layout, null, false, component);
  }

  @NonNull
  public static ShopCarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopCarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // shop_car_layout's id picks the concrete binding, and the result is cast back to this type.
    return (ShopCarLayoutBinding)bind(component, view, R.layout.shop_car_layout);
  }
}
