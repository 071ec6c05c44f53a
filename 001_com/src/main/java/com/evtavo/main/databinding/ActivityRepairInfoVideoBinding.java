/*
 * Exposes the list and pull-to-refresh container of the repair info video layout as final fields.
 * Static methods build the binding, either by inflating activity_repair_info_video or by binding
 * an already inflated view. The non-deprecated overloads supply the default binding component and
 * delegate to the deprecated ones, which pass the layout id to the framework. No bindable
 * variables are declared, so the concrete subclass only has to fill the two fields.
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

public abstract class ActivityRepairInfoVideoBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  /**
   * The subclass passes views already cast from its mapped array, and both are fixed once set.
   */
  protected ActivityRepairInfoVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshlayout = refreshlayout;
  }

  @NonNull
  public static ActivityRepairInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like LayoutInflater.inflate with a parent: attachToRoot decides whether the new view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepairInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRepairInfoVideoBinding>inflateInternal(inflater, R.layout.activity_repair_info_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepairInfoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepairInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityRepairInfoVideoBinding>inflateInternal(inflater, R.layout.activity_repair_info_video, null, false, component);
  }

  public static ActivityRepairInfoVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepairInfoVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the framework choose the binding class for the view's layout.
    return (ActivityRepairInfoVideoBinding)bind(component, view, R.layout.activity_repair_info_video);
  }
}
