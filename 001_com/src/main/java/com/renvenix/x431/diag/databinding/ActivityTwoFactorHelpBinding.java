/*
 * Declares the typed view handles for the two-factor help layout and the static ways to obtain
 * them. All four inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.activity_two_factor_help, and the short forms supply DataBindingUtil's default
 * component. The bind overloads wrap a view that is already inflated from that layout. This
 * abstract class only stores the views; a subclass that finds them in the view tree passes them in
 * through the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityTwoFactorHelpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llHowToUse;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStep4;

  @NonNull
  public final TextView tvStep4Content;

  @NonNull
  public final TextView tvStep5;

  @NonNull
  public final TextView tvUseStep11Content;

  @NonNull
  public final TextView tvUseStep12Content;

  /**
   * Each view argument is stored unchanged in its final field. tvUseStep11Content and
   * tvUseStep12Content receive the views with ids tv_use_step1_1_content and
   * tv_use_step1_2_content.
   */
  protected ActivityTwoFactorHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHowToUse, TextView tvStep1, TextView tvStep2, TextView tvStep3,
      TextView tvStep4, TextView tvStep4Content, TextView tvStep5, TextView tvUseStep11Content,
      TextView tvUseStep12Content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHowToUse = llHowToUse;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
    this.tvStep4Content = tvStep4Content;
    this.tvStep5 = tvStep5;
    this.tvUseStep11Content = tvUseStep11Content;
    this.tvUseStep12Content = tvUseStep12Content;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityTwoFactorHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTwoFactorHelpBinding>inflateInternal(inflater, R.layout.activity_two_factor_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTwoFactorHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root view is not attached to any
    // view group.
    return ViewDataBinding.<ActivityTwoFactorHelpBinding>inflateInternal(inflater, R.layout.activity_two_factor_help, null, false, component);
  }

  public static ActivityTwoFactorHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding by this layout id for a view that is already inflated, rather than
   * inflating a new one.
   */
  @Deprecated
  public static ActivityTwoFactorHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTwoFactorHelpBinding)bind(component, view, R.layout.activity_two_factor_help);
  }
}
