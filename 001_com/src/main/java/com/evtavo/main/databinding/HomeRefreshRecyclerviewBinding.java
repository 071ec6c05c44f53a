/*
 * Declares the binding for the home_refresh_recyclerview layout. It exposes the SmartRefreshLayout
 * and the RecyclerView as non-null public fields, each set once in the constructor. Every static
 * inflate overload ends in inflateInternal with that layout id, and every bind overload ends in
 * the library bind call. Either way the caller receives a binding whose two views are already
 * resolved.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtavo.main.R;

public abstract class HomeRefreshRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  @NonNull
  public final RecyclerView rvContactBusiness;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The two views arrive
   * already cast from the inflated layout.
   */
  protected HomeRefreshRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout rlSmartRefresh, RecyclerView rvContactBusiness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSmartRefresh = rlSmartRefresh;
    this.rvContactBusiness = rvContactBusiness;
  }

  @NonNull
  public static HomeRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fill in the library's default component and delegate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeRefreshRecyclerviewBinding>inflateInternal(inflater, R.layout.home_refresh_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view is inflated without parent layout
    // params and is not attached anywhere.
    return ViewDataBinding.<HomeRefreshRecyclerviewBinding>inflateInternal(inflater, R.layout.home_refresh_recyclerview, null, false, component);
  }

  public static HomeRefreshRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeRefreshRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view under this layout id. The cast expects the view to
    // be the root of this layout.
    return (HomeRefreshRecyclerviewBinding)bind(component, view, R.layout.home_refresh_recyclerview);
  }
}
