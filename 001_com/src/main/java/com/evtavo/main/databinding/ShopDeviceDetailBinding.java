/*
 * Gives typed access to the views of the shop_device_detail layout: a scrolling page with a
 * BGABanner, name, detail and price text views, a price row and two RecyclerView lists. Callers
 * get an instance from the inflate overloads, which all end in ViewDataBinding.inflateInternal
 * with R.layout.shop_device_detail, or from bind for a view that already exists. The concrete
 * subclass finds each view and hands it to the protected constructor, which fills every public
 * final field once.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evtavo.main.R;

public abstract class ShopDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final BGABanner itemBanner;

  @NonNull
  public final NestedScrollView nscrollView;

  @NonNull
  public final TextView origPrice;

  @NonNull
  public final TextView pice;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView shopDetail;

  @NonNull
  public final TextView shopName;

  /**
   * Each view argument is stored once in its matching final field and never replaced. The subclass
   * passes the views in this parameter order, so adding or reordering a parameter must be matched
   * at its super call, or the wrong view lands in a field.
   */
  protected ShopDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imgRecyclerView, BGABanner itemBanner, NestedScrollView nscrollView,
      TextView origPrice, TextView pice, LinearLayout priceLayout, RecyclerView recyclerView,
      TextView shop, TextView shopDetail, TextView shopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgRecyclerView = imgRecyclerView;
    this.itemBanner = itemBanner;
    this.nscrollView = nscrollView;
    this.origPrice = origPrice;
    this.pice = pice;
    this.priceLayout = priceLayout;
    this.recyclerView = recyclerView;
    this.shop = shop;
    this.shopDetail = shopDetail;
    this.shopName = shopName;
  }

  @NonNull
  public static ShopDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this form gives the same result as the
    // four-argument form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ShopDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ShopDeviceDetailBinding)ViewDataBinding.<ShopDeviceDetailBinding>inflateInternal(inflater, R.layout.shop_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ShopDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached, and the caller must add the binding's
    // root to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ShopDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false keeps the inflated root detached, as
    // LayoutInflater.inflate does with no root.
    return (ShopDeviceDetailBinding)ViewDataBinding.<ShopDeviceDetailBinding>inflateInternal(inflater, R.layout.shop_device_detail, null, false, component);
  }

  public static ShopDeviceDetailBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated elsewhere instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  public static ShopDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShopDeviceDetailBinding)bind(component, view, R.layout.shop_device_detail);
  }
}
