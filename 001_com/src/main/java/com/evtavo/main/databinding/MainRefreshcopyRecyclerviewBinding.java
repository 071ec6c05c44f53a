/*
 * Exposes five views of main_refreshcopy_recyclerview as typed fields: rlSmartRefresh,
 * rvContactBusiness, searchContainer, tvClearResult and tvSearchContent. Static inflate overloads
 * create the layout, and bind overloads wrap an existing view of it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to those that take one. The
 * ViewDataBinding methods they reach then choose the concrete class from the layout id.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtavo.main.R;

public abstract class MainRefreshcopyRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  @NonNull
  public final RecyclerView rvContactBusiness;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TextView tvClearResult;

  @NonNull
  public final TextView tvSearchContent;

  /**
   * The subclass passes views in field order, which differs from their slot order in the mapped
   * array.
   */
  protected MainRefreshcopyRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout rlSmartRefresh, RecyclerView rvContactBusiness,
      FrameLayout searchContainer, TextView tvClearResult, TextView tvSearchContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSmartRefresh = rlSmartRefresh;
    this.rvContactBusiness = rvContactBusiness;
    this.searchContainer = searchContainer;
    this.tvClearResult = tvClearResult;
    this.tvSearchContent = tvSearchContent;
  }

  @NonNull
  public static MainRefreshcopyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainRefreshcopyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MainRefreshcopyRecyclerviewBinding>inflateInternal(inflater, R.layout.main_refreshcopy_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static MainRefreshcopyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainRefreshcopyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // where it is needed.
    return ViewDataBinding.<MainRefreshcopyRecyclerviewBinding>inflateInternal(inflater, R.layout.main_refreshcopy_recyclerview, null, false, component);
  }

  public static MainRefreshcopyRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainRefreshcopyRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding returned for this layout id; the given view is expected to be this
    // layout's root.
    return (MainRefreshcopyRecyclerviewBinding)bind(component, view, R.layout.main_refreshcopy_recyclerview);
  }
}
