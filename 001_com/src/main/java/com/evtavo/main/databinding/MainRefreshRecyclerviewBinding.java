/*
 * Exposes the RecyclerView and the SmartRefreshLayout of the main_refresh_recyclerview layout as
 * typed fields. It also offers static ways to inflate that layout or to bind an existing view of
 * it. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones
 * that take a component. Those hand the layout id to ViewDataBinding, so the library picks the
 * concrete binding class.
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

public abstract class MainRefreshRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  /**
   * Receives the views already located by the subclass; _localFieldCount is the number of
   * observable slots the subclass watches.
   */
  protected MainRefreshRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycle, SmartRefreshLayout rlSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycle = recycle;
    this.rlSmartRefresh = rlSmartRefresh;
  }

  @NonNull
  public static MainRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Following LayoutInflater, the inflated view is added to root only when attachToRoot is true;
    // root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainRefreshRecyclerviewBinding>inflateInternal(inflater, R.layout.main_refresh_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static MainRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<MainRefreshRecyclerviewBinding>inflateInternal(inflater, R.layout.main_refresh_recyclerview, null, false, component);
  }

  public static MainRefreshRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainRefreshRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (MainRefreshRecyclerviewBinding)bind(component, view, R.layout.main_refresh_recyclerview);
  }
}
