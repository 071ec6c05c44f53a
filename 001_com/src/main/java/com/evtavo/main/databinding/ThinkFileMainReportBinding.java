/*
 * Declares the typed binding for the think_file_main_report layout and exposes its expandable list
 * and refresh layout as final fields. Static factories either inflate that layout or attach a
 * binding to an existing view. In each case the data binding library builds the concrete instance
 * and the result is cast to this type. The overloads without a component argument delegate to the
 * deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtavo.main.R;

public abstract class ThinkFileMainReportBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView expanFileReport;

  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  /**
   * Subclasses pass in views already found in the inflated tree, and _localFieldCount is the
   * number of observable fields they watch.
   */
  protected ThinkFileMainReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView expanFileReport, SmartRefreshLayout rlSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expanFileReport = expanFileReport;
    this.rlSmartRefresh = rlSmartRefresh;
  }

  @NonNull
  public static ThinkFileMainReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThinkFileMainReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view. When attachToRoot is true, the view is
    // also added to root.
    return (ThinkFileMainReportBinding)ViewDataBinding.<ThinkFileMainReportBinding>inflateInternal(inflater, R.layout.think_file_main_report, root, attachToRoot, component);
  }

  @NonNull
  public static ThinkFileMainReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThinkFileMainReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container.
    return (ThinkFileMainReportBinding)ViewDataBinding.<ThinkFileMainReportBinding>inflateInternal(inflater, R.layout.think_file_main_report, null, false, component);
  }

  public static ThinkFileMainReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThinkFileMainReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library creates the binding that matches this layout for the
    // existing view hierarchy.
    return (ThinkFileMainReportBinding)bind(component, view, R.layout.think_file_main_report);
  }
}
