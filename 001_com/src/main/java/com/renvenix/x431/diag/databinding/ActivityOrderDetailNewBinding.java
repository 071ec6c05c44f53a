package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/** Binding of layout/activity_order_detail_new (written as the data-binding compiler writes it). */
public abstract class ActivityOrderDetailNewBinding extends ViewDataBinding {
  protected ActivityOrderDetailNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailNewBinding>inflateInternal(inflater, R.layout.activity_order_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailNewBinding>inflateInternal(inflater, R.layout.activity_order_detail_new, null, false, component);
  }

  public static ActivityOrderDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderDetailNewBinding)bind(component, view, R.layout.activity_order_detail_new);
  }
}
