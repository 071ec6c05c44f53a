/*
 * Binding type for the fragment_remote_order_dealing layout, showing shop and order details. It
 * exposes 17 views as public final fields: a connect button, the shop icon, a LabelsView for car
 * brands, fourteen text views for labels and values such as contact person, feedback, service
 * count, last time, shop name, location and tag, and a background View. The inflate methods load
 * R.layout.fragment_remote_order_dealing through ViewDataBinding.inflateInternal, and bind wraps
 * an existing view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
import com.donkingliang.labels.LabelsView;

public abstract class FragmentRemoteOrderDealingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnectShop;

  @NonNull
  public final ImageView ivShopIcon;

  /**
   * A LabelsView from the labels library, not a TextView; label content is set through its own
   * API.
   */
  @NonNull
  public final LabelsView lvCarBranch;

  @NonNull
  public final TextView tvContactPerson;

  /**
   * The text view pairs come as a label field and a matching ...Data field, for example
   * tvContactPerson and tvContactPersonData.
   */
  @NonNull
  public final TextView tvContactPersonData;

  @NonNull
  public final TextView tvGoodFeedback;

  @NonNull
  public final TextView tvGoodFeedbackBig;

  @NonNull
  public final TextView tvGoodFeedbackData;

  @NonNull
  public final TextView tvLastTime;

  @NonNull
  public final TextView tvOrderDetailTitle;

  @NonNull
  public final TextView tvServiceNum;

  @NonNull
  public final TextView tvServiceNumData;

  @NonNull
  public final TextView tvShopCarBrand;

  @NonNull
  public final TextView tvShopLocation;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopTag;

  /**
   * A plain View, so only View methods are available on it through this field.
   */
  @NonNull
  public final View viewOrderDetailShopinfoBg;

  /**
   * Subclasses pass the views already found in the inflated layout in this exact parameter order;
   * swapping two TextView arguments would compile but bind the wrong views.
   */
  protected FragmentRemoteOrderDealingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConnectShop, ImageView ivShopIcon, LabelsView lvCarBranch,
      TextView tvContactPerson, TextView tvContactPersonData, TextView tvGoodFeedback,
      TextView tvGoodFeedbackBig, TextView tvGoodFeedbackData, TextView tvLastTime,
      TextView tvOrderDetailTitle, TextView tvServiceNum, TextView tvServiceNumData,
      TextView tvShopCarBrand, TextView tvShopLocation, TextView tvShopName, TextView tvShopTag,
      View viewOrderDetailShopinfoBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectShop = btnConnectShop;
    this.ivShopIcon = ivShopIcon;
    this.lvCarBranch = lvCarBranch;
    this.tvContactPerson = tvContactPerson;
    this.tvContactPersonData = tvContactPersonData;
    this.tvGoodFeedback = tvGoodFeedback;
    this.tvGoodFeedbackBig = tvGoodFeedbackBig;
    this.tvGoodFeedbackData = tvGoodFeedbackData;
    this.tvLastTime = tvLastTime;
    this.tvOrderDetailTitle = tvOrderDetailTitle;
    this.tvServiceNum = tvServiceNum;
    this.tvServiceNumData = tvServiceNumData;
    this.tvShopCarBrand = tvShopCarBrand;
    this.tvShopLocation = tvShopLocation;
    this.tvShopName = tvShopName;
    this.tvShopTag = tvShopTag;
    this.viewOrderDetailShopinfoBg = viewOrderDetailShopinfoBg;
  }

  @NonNull
  public static FragmentRemoteOrderDealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteOrderDealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<FragmentRemoteOrderDealingBinding>inflateInternal(inflater, R.layout.fragment_remote_order_dealing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteOrderDealingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteOrderDealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentRemoteOrderDealingBinding>inflateInternal(inflater, R.layout.fragment_remote_order_dealing, null, false, component);
  }

  public static FragmentRemoteOrderDealingBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteOrderDealingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of fragment_remote_order_dealing; the binding returned for it is
    // cast to this type.
    return (FragmentRemoteOrderDealingBinding)bind(component, view, R.layout.fragment_remote_order_dealing);
  }
}
