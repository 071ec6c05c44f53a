/*
 * Holds typed references to the views of the send-help-order layout and offers static ways to
 * obtain them. These views cover the user icon and name, the service type tags, car info, service
 * time, cost and a send button. Each inflate or bind overload resolves to the layout
 * activity_send_help_order. Overloads without a component argument pass DataBindingUtil's default
 * component to their deprecated counterparts. Subclasses deliver the inflated views through the
 * protected constructor, which fixes them in public final fields.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.MarqueTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class ActivitySendHelpOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSendOrder;

  @NonNull
  public final TagFlowLayout flServiceType;

  @NonNull
  public final RoundImageView ivUserIcon;

  @NonNull
  public final RelativeLayout rlCarInfo;

  @NonNull
  public final RelativeLayout rlServiceTime;

  @NonNull
  public final RelativeLayout rlServiceType;

  /**
   * Typed as MarqueTextView rather than TextView, as tvServiceTime also is, so the subclass must
   * supply a view of that class in this position.
   */
  @NonNull
  public final MarqueTextView tvCarInfo;

  @NonNull
  public final TextView tvCarInfoTitle;

  @NonNull
  public final TextView tvServiceCost;

  @NonNull
  public final TextView tvServiceCostTitle;

  @NonNull
  public final MarqueTextView tvServiceTime;

  @NonNull
  public final TextView tvServiceTimeFreeHint;

  @NonNull
  public final TextView tvServiceTimeTitle;

  @NonNull
  public final TextView tvServiceTypeTitle;

  @NonNull
  public final TextView tvUserName;

  protected ActivitySendHelpOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSendOrder, TagFlowLayout flServiceType, RoundImageView ivUserIcon,
      RelativeLayout rlCarInfo, RelativeLayout rlServiceTime, RelativeLayout rlServiceType,
      MarqueTextView tvCarInfo, TextView tvCarInfoTitle, TextView tvServiceCost,
      TextView tvServiceCostTitle, MarqueTextView tvServiceTime, TextView tvServiceTimeFreeHint,
      TextView tvServiceTimeTitle, TextView tvServiceTypeTitle, TextView tvUserName) {
    // Arguments are stored under fields of the same name. The subclass chooses which mapped view
    // goes in each position, so this parameter order and the subclass's super call must change
    // together.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendOrder = btnSendOrder;
    this.flServiceType = flServiceType;
    this.ivUserIcon = ivUserIcon;
    this.rlCarInfo = rlCarInfo;
    this.rlServiceTime = rlServiceTime;
    this.rlServiceType = rlServiceType;
    this.tvCarInfo = tvCarInfo;
    this.tvCarInfoTitle = tvCarInfoTitle;
    this.tvServiceCost = tvServiceCost;
    this.tvServiceCostTitle = tvServiceCostTitle;
    this.tvServiceTime = tvServiceTime;
    this.tvServiceTimeFreeHint = tvServiceTimeFreeHint;
    this.tvServiceTimeTitle = tvServiceTimeTitle;
    this.tvServiceTypeTitle = tvServiceTypeTitle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivitySendHelpOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form for callers without a binding component; it always uses the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendHelpOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivitySendHelpOrderBinding>inflateInternal(inflater, R.layout.activity_send_help_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendHelpOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, delegating through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendHelpOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root view carries no container layout parameters until it
    // is added somewhere.
    return ViewDataBinding.<ActivitySendHelpOrderBinding>inflateInternal(inflater, R.layout.activity_send_help_order, null, false, component);
  }

  public static ActivitySendHelpOrderBinding bind(@NonNull View view) {
    // For a view already inflated from activity_send_help_order, such as one set as an activity's
    // content; views from other layouts are not expected here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendHelpOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the lookup for this layout id producing the send-help-order binding
    // class.
    return (ActivitySendHelpOrderBinding)bind(component, view, R.layout.activity_send_help_order);
  }
}
