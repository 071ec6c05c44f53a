/*
 * Declares the binding for the item_shop_info layout: one ImageView and eight TextViews, exposed
 * as non-null public fields assigned once in the constructor. The static inflate overloads route
 * through inflateInternal with the layout id. The static bind overloads route through the library
 * bind call. Variants without a component argument supply DataBindingUtil's default component
 * before delegating.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class ItemShopInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final TextView ivShopType;

  @NonNull
  public final TextView tvComScore;

  @NonNull
  public final TextView tvContactRecent;

  @NonNull
  public final TextView tvGoodBrand;

  @NonNull
  public final TextView tvServiceNum;

  @NonNull
  public final TextView tvShopDistance;

  @NonNull
  public final TextView tvShopLocation;

  @NonNull
  public final TextView tvShopName;

  /**
   * The parameters run in alphabetical order of field names, not layout order. Eight of the nine
   * share the TextView type, so a swapped argument from a subclass would still compile and attach
   * the wrong view to a field.
   */
  protected ItemShopInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShopIcon, TextView ivShopType, TextView tvComScore, TextView tvContactRecent,
      TextView tvGoodBrand, TextView tvServiceNum, TextView tvShopDistance, TextView tvShopLocation,
      TextView tvShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShopIcon = ivShopIcon;
    this.ivShopType = ivShopType;
    this.tvComScore = tvComScore;
    this.tvContactRecent = tvContactRecent;
    this.tvGoodBrand = tvGoodBrand;
    this.tvServiceNum = tvServiceNum;
    this.tvShopDistance = tvShopDistance;
    this.tvShopLocation = tvShopLocation;
    this.tvShopName = tvShopName;
  }

  @NonNull
  public static ItemShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated row. With true,
    // the row is also added to root.
    return ViewDataBinding.<ItemShopInfoBinding>inflateInternal(inflater, R.layout.item_shop_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and delegates to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the row gets no parent layout params.
    return ViewDataBinding.<ItemShopInfoBinding>inflateInternal(inflater, R.layout.item_shop_info, null, false, component);
  }

  public static ItemShopInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShopInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view under this layout id. The cast expects
    // that view to be the layout's root.
    return (ItemShopInfoBinding)bind(component, view, R.layout.item_shop_info);
  }
}
