/*
 * Declares the binding for the activity_remote_tcode layout, holding one ViewPager2 field that is
 * set at construction. The static inflate overloads all reach ViewDataBinding.inflateInternal with
 * that layout id, while bind wraps a view that is already inflated. Overloads lacking a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvenix.x431.diag.R;

public abstract class ActivityRemoteTcodeBinding extends ViewDataBinding {
  /**
   * Set only in the constructor and final afterwards, so callers read the pager directly.
   */
  public final ViewPager2 viewPager;

  protected ActivityRemoteTcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityRemoteTcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; either way the binding is
    // returned, and getRoot() gives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteTcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteTcodeBinding>inflateInternal(inflater, R.layout.activity_remote_tcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteTcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteTcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the result is detached and the caller adds getRoot() to a parent.
    return ViewDataBinding.<ActivityRemoteTcodeBinding>inflateInternal(inflater, R.layout.activity_remote_tcode, null, false, component);
  }

  public static ActivityRemoteTcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteTcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type; the layout id selects which binding class the
    // library builds.
    return (ActivityRemoteTcodeBinding)bind(component, view, R.layout.activity_remote_tcode);
  }
}
