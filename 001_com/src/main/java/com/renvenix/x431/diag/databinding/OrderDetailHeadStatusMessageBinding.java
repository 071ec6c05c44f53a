/*
 * Holds fifteen non-null view references for the order_detail_head_status_message layout. Static
 * factories inflate that layout or bind to an already inflated view. Each overload without a
 * component forwards to its deprecated counterpart with DataBindingUtil.getDefaultComponent(), and
 * those pass R.layout.order_detail_head_status_message to ViewDataBinding, which builds the
 * concrete subclass. The fields are set once in the constructor and are final; the root container
 * is not among them.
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

public abstract class OrderDetailHeadStatusMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialgoNameTitle;

  @NonNull
  public final RelativeLayout drawbackDealSuccess;

  @NonNull
  public final RelativeLayout drawbackDealing;

  @NonNull
  public final TextView drawbackNameSuccessContent;

  @NonNull
  public final TextView drawbackNameSuccessTitle;

  @NonNull
  public final TextView drawbackNameTitle;

  @NonNull
  public final TextView drawbackingTime;

  @NonNull
  public final RelativeLayout headFinsh;

  @NonNull
  public final LinearLayout headWaitDialgo;

  @NonNull
  public final RelativeLayout headWaitPay;

  @NonNull
  public final LinearLayout headWaitSure;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView tagNameShouming;

  @NonNull
  public final TextView tagNameTime;

  @NonNull
  public final TextView tagNameTitle;

  /**
   * Parameters follow the ordering of the field names by character code, from dialgoNameTitle
   * through tagNameTitle. For example, drawbackDealSuccess comes before drawbackDealing because an
   * uppercase S sorts before a lowercase i. Subclasses must match this order exactly; many
   * parameters share the TextView type, so a swap would compile but bind the wrong view.
   */
  protected OrderDetailHeadStatusMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dialgoNameTitle, RelativeLayout drawbackDealSuccess,
      RelativeLayout drawbackDealing, TextView drawbackNameSuccessContent,
      TextView drawbackNameSuccessTitle, TextView drawbackNameTitle, TextView drawbackingTime,
      RelativeLayout headFinsh, LinearLayout headWaitDialgo, RelativeLayout headWaitPay,
      LinearLayout headWaitSure, TextView nameTitle, TextView tagNameShouming, TextView tagNameTime,
      TextView tagNameTitle) {
    // The local field count passes straight through to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialgoNameTitle = dialgoNameTitle;
    this.drawbackDealSuccess = drawbackDealSuccess;
    this.drawbackDealing = drawbackDealing;
    this.drawbackNameSuccessContent = drawbackNameSuccessContent;
    this.drawbackNameSuccessTitle = drawbackNameSuccessTitle;
    this.drawbackNameTitle = drawbackNameTitle;
    this.drawbackingTime = drawbackingTime;
    this.headFinsh = headFinsh;
    this.headWaitDialgo = headWaitDialgo;
    this.headWaitPay = headWaitPay;
    this.headWaitSure = headWaitSure;
    this.nameTitle = nameTitle;
    this.tagNameShouming = tagNameShouming;
    this.tagNameTime = tagNameTime;
    this.tagNameTitle = tagNameTitle;
  }

  @NonNull
  public static OrderDetailHeadStatusMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; with attachToRoot true, the inflated view is added to root
    // as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailHeadStatusMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is how ViewDataBinding picks the concrete class for the returned binding.
    return ViewDataBinding.<OrderDetailHeadStatusMessageBinding>inflateInternal(inflater, R.layout.order_detail_head_status_message, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailHeadStatusMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailHeadStatusMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned view to a
    // hierarchy.
    return ViewDataBinding.<OrderDetailHeadStatusMessageBinding>inflateInternal(inflater, R.layout.order_detail_head_status_message, null, false, component);
  }

  public static OrderDetailHeadStatusMessageBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailHeadStatusMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view was inflated from order_detail_head_status_message.
    return (OrderDetailHeadStatusMessageBinding)bind(component, view, R.layout.order_detail_head_status_message);
  }
}
