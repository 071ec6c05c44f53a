/*
 * Exposes the views of R.layout.fragment_order_list (a refresh layout, a recycler view and a
 * loading view) as final fields, and gives static entry points that either inflate that layout or
 * bind an already inflated view. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and delegate to the overload that takes one.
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

public abstract class FragmentOrderListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final View viewLoad;

  /**
   * Subclasses pass in views already found in the layout; _localFieldCount is the number of
   * observed fields the subclass tracks.
   */
  protected FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout rlSmartRefresh, RecyclerView rvOrderList, View viewLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSmartRefresh = rlSmartRefresh;
    this.rvOrderList = rvOrderList;
    this.viewLoad = viewLoad;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for layout params and, when attachToRoot is true, the new view is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, so the concrete binding type is chosen by the data binding library,
    // not here.
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout attributes are not applied and the view is left
    // unattached.
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, null, false, component);
  }

  /**
   * Binds a view that was inflated without data binding, so it must come from fragment_order_list.
   */
  public static FragmentOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view really belongs to this layout.
    return (FragmentOrderListBinding)bind(component, view, R.layout.fragment_order_list);
  }
}
