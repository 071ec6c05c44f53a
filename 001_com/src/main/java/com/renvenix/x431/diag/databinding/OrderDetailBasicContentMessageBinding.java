/*
 * Holds thirteen non-null view references for the order_detail_basic_content_message layout.
 * Static factories either inflate that layout or bind to a view that was already inflated from it.
 * The short inflate and bind overloads forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), and those pass the layout id to ViewDataBinding, which
 * returns the matching concrete subclass. The fields are assigned once in the constructor and
 * never change afterward.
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

public abstract class OrderDetailBasicContentMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseMessageConetnt;

  @NonNull
  public final TextView carMessage;

  @NonNull
  public final RelativeLayout carMessageLinear;

  @NonNull
  public final TextView deviceSerno;

  @NonNull
  public final RelativeLayout rlAdvice;

  @NonNull
  public final RelativeLayout rlFaultDescription;

  @NonNull
  public final TextView servicePrice;

  @NonNull
  public final RelativeLayout servicePriceRl;

  @NonNull
  public final TextView tvAdvice;

  @NonNull
  public final TextView tvAdviceTitle;

  @NonNull
  public final TextView tvCarMessageTitle;

  @NonNull
  public final TextView tvFaultDescription;

  @NonNull
  public final TextView tvFaultDescriptionTitle;

  /**
   * Parameters are ordered by field name, not by position in the layout: baseMessageConetnt,
   * carMessage, carMessageLinear, and so on down to tvFaultDescriptionTitle. Subclasses must pass
   * views in exactly this order, because several parameters share the TextView or RelativeLayout
   * type, and a swap would compile but bind the wrong view.
   */
  protected OrderDetailBasicContentMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout baseMessageConetnt, TextView carMessage,
      RelativeLayout carMessageLinear, TextView deviceSerno, RelativeLayout rlAdvice,
      RelativeLayout rlFaultDescription, TextView servicePrice, RelativeLayout servicePriceRl,
      TextView tvAdvice, TextView tvAdviceTitle, TextView tvCarMessageTitle,
      TextView tvFaultDescription, TextView tvFaultDescriptionTitle) {
    // The local field count is forwarded unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseMessageConetnt = baseMessageConetnt;
    this.carMessage = carMessage;
    this.carMessageLinear = carMessageLinear;
    this.deviceSerno = deviceSerno;
    this.rlAdvice = rlAdvice;
    this.rlFaultDescription = rlFaultDescription;
    this.servicePrice = servicePrice;
    this.servicePriceRl = servicePriceRl;
    this.tvAdvice = tvAdvice;
    this.tvAdviceTitle = tvAdviceTitle;
    this.tvCarMessageTitle = tvCarMessageTitle;
    this.tvFaultDescription = tvFaultDescription;
    this.tvFaultDescriptionTitle = tvFaultDescriptionTitle;
  }

  @NonNull
  public static OrderDetailBasicContentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true, the inflated view is added to root as
    // LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailBasicContentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id is what lets ViewDataBinding choose the concrete class for the returned
    // binding.
    return ViewDataBinding.<OrderDetailBasicContentMessageBinding>inflateInternal(inflater, R.layout.order_detail_basic_content_message, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailBasicContentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailBasicContentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must insert the returned root
    // view into a hierarchy.
    return ViewDataBinding.<OrderDetailBasicContentMessageBinding>inflateInternal(inflater, R.layout.order_detail_basic_content_message, null, false, component);
  }

  public static OrderDetailBasicContentMessageBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailBasicContentMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from order_detail_basic_content_message.
    return (OrderDetailBasicContentMessageBinding)bind(component, view, R.layout.order_detail_basic_content_message);
  }
}
