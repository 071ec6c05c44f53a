/*
 * Holds typed references to the views of the user rule layout and two bindable slots: a
 * UserRuleViewModel and a click proxy, whose setters a subclass must supply. Instances come from
 * the static factories. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view that already has this layout. The
 * shorter overloads pass DataBindingUtil's default component. The constructor only stores views
 * that the subclass has already located and cast.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.main.ui.guide.UserRuleActivity;
import com.evtavo.main.viewmodel.UserRuleViewModel;

public abstract class ActivityUserRuleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomButton;

  @NonNull
  public final RelativeLayout llProtocolBottom;

  @NonNull
  public final LinearLayout mdUserRule;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This field is a CheckBox, while tbProtocolToggle1 below is a ToggleButton; only the suffix
   * tells them apart.
   */
  @NonNull
  public final CheckBox tbProtocolToggle;

  @NonNull
  public final ToggleButton tbProtocolToggle1;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvQuit;

  /**
   * Both variables are protected so subclass setters can write them; the getters below just read
   * them back and may return null before any setter runs.
   */
  @Bindable
  protected UserRuleViewModel mVsw;

  @Bindable
  protected UserRuleActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views must
   * arrive in this parameter order.
   */
  protected ActivityUserRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomButton, RelativeLayout llProtocolBottom, LinearLayout mdUserRule,
      ScrollView scrollView, CheckBox tbProtocolToggle, ToggleButton tbProtocolToggle1,
      TextView tvConfirm, TextView tvContent, TextView tvNext, TextView tvQuit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomButton = llBottomButton;
    this.llProtocolBottom = llProtocolBottom;
    this.mdUserRule = mdUserRule;
    this.scrollView = scrollView;
    this.tbProtocolToggle = tbProtocolToggle;
    this.tbProtocolToggle1 = tbProtocolToggle1;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvNext = tvNext;
    this.tvQuit = tvQuit;
  }

  /**
   * Abstract, so the implementing class decides whether a new view model causes a rebind.
   */
  public abstract void setVsw(@Nullable UserRuleViewModel vsw);

  @Nullable
  public UserRuleViewModel getVsw() {
    return mVsw;
  }

  /**
   * As with setVsw, the subclass chooses how a new click proxy is recorded.
   */
  public abstract void setClick(@Nullable UserRuleActivity.ClickProxy click);

  @Nullable
  public UserRuleActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityUserRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters, as with LayoutInflater.inflate.
    return ViewDataBinding.<ActivityUserRuleBinding>inflateInternal(inflater, R.layout.activity_user_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, but with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<ActivityUserRuleBinding>inflateInternal(inflater, R.layout.activity_user_rule, null, false, component);
  }

  public static ActivityUserRuleBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_user_rule, or the lookup by that layout id
    // will not yield this binding type.
    return (ActivityUserRuleBinding)bind(component, view, R.layout.activity_user_rule);
  }
}
