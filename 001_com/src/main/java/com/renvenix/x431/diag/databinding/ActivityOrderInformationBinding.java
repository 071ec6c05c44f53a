package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/** Binding of layout/activity_order_information (written as the data-binding compiler writes it). */
public abstract class ActivityOrderInformationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvOrderNum;

  @NonNull
  public final android.widget.TextView tvOrderType;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tlOrderInformation;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpOrderInformation;

  protected ActivityOrderInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvOrderNum, android.widget.TextView tvOrderType, com.google.android.material.tabs.TabLayout tlOrderInformation, androidx.viewpager.widget.ViewPager vpOrderInformation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrderNum = tvOrderNum;
    this.tvOrderType = tvOrderType;
    this.tlOrderInformation = tlOrderInformation;
    this.vpOrderInformation = vpOrderInformation;
  }

  @NonNull
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderInformationBinding>inflateInternal(inflater, R.layout.activity_order_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderInformationBinding>inflateInternal(inflater, R.layout.activity_order_information, null, false, component);
  }

  public static ActivityOrderInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderInformationBinding)bind(component, view, R.layout.activity_order_information);
  }
}
