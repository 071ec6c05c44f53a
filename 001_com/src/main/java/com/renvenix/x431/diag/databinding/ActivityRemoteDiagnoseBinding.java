/*
 * Declares the binding for the activity_remote_diagnose layout, which exposes one ViewPager and
 * static ways to get an instance. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and every bind overload ends in the library's bind for a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;

public abstract class ActivityRemoteDiagnoseBinding extends ViewDataBinding {
  public final ViewPager vpBusinessInfo;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; the subclass in this
   * document passes 0.
   */
  protected ActivityRemoteDiagnoseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager vpBusinessInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpBusinessInfo = vpBusinessInfo;
  }

  @NonNull
  public static ActivityRemoteDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; either way the binding is
    // returned, and getRoot() gives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteDiagnoseBinding>inflateInternal(inflater, R.layout.activity_remote_diagnose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the layout is not attached and the caller must add getRoot() to a
    // parent.
    return ViewDataBinding.<ActivityRemoteDiagnoseBinding>inflateInternal(inflater, R.layout.activity_remote_diagnose, null, false, component);
  }

  public static ActivityRemoteDiagnoseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteDiagnoseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the given view.
    return (ActivityRemoteDiagnoseBinding)bind(component, view, R.layout.activity_remote_diagnose);
  }
}
