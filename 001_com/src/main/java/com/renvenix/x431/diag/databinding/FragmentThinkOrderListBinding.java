/*
 * Wraps the order list layout, exposing its RecyclerView and the SmartRefreshLayout that contains
 * it as final fields. The static factories inflate R.layout.fragment_think_order_list or bind an
 * existing root. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * before reaching ViewDataBinding.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentThinkOrderListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  /**
   * The two views have different types, so handing them over in the wrong order is a compile
   * error.
   */
  protected FragmentThinkOrderListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycle, SmartRefreshLayout rlSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycle = recycle;
    this.rlSmartRefresh = rlSmartRefresh;
  }

  @NonNull
  public static FragmentThinkOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component, which may be null; attachToRoot true also adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThinkOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentThinkOrderListBinding>inflateInternal(inflater, R.layout.fragment_think_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentThinkOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view comes back detached and the caller must place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThinkOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentThinkOrderListBinding>inflateInternal(inflater, R.layout.fragment_think_order_list, null, false, component);
  }

  public static FragmentThinkOrderListBinding bind(@NonNull View view) {
    // For a view tree that is already inflated; it attaches a binding with the default component
    // instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentThinkOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of fragment_think_order_list.
    return (FragmentThinkOrderListBinding)bind(component, view, R.layout.fragment_think_order_list);
  }
}
