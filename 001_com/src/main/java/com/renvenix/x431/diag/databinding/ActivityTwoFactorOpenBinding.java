/*
 * Exposes the single confirm button of the two-factor open layout and provides the inflate and
 * bind entry points for it. Every inflate overload delegates to ViewDataBinding.inflateInternal
 * with R.layout.activity_two_factor_open. The shorter overloads fill in DataBindingUtil's default
 * component before calling the longer ones.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LcButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityTwoFactorOpenBinding extends ViewDataBinding {
  @NonNull
  public final LcButton btnConfirm;

  /**
   * Receives the button from a subclass after it has been found in the view tree; the field is
   * final, so this is the only place it is set.
   */
  protected ActivityTwoFactorOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LcButton btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static ActivityTwoFactorOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTwoFactorOpenBinding>inflateInternal(inflater, R.layout.activity_two_factor_open, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTwoFactorOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent: a null root and attachToRoot false.
    return ViewDataBinding.<ActivityTwoFactorOpenBinding>inflateInternal(inflater, R.layout.activity_two_factor_open, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityTwoFactorOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTwoFactorOpenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTwoFactorOpenBinding)bind(component, view, R.layout.activity_two_factor_open);
  }
}
