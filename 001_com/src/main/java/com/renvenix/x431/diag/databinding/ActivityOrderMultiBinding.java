package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/** Binding of layout/activity_order_multi (written as the data-binding compiler writes it). */
public abstract class ActivityOrderMultiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flTabs;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabBar;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ActivityOrderMultiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flTabs, com.google.android.material.tabs.TabLayout tabBar, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTabs = flTabs;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityOrderMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderMultiBinding>inflateInternal(inflater, R.layout.activity_order_multi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderMultiBinding>inflateInternal(inflater, R.layout.activity_order_multi, null, false, component);
  }

  public static ActivityOrderMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderMultiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderMultiBinding)bind(component, view, R.layout.activity_order_multi);
  }
}
