/*
 * Gives typed access to a RecyclerView, a SmartRefreshLayout and a Button in the
 * activity_think_report_list layout, and supplies static methods that inflate that layout or
 * attach to a view already inflated from it. Overloads without a component fetch DataBindingUtil's
 * default component and forward to deprecated versions that take one. Those versions pass the
 * layout id to inflateInternal or to the base bind. The three fields are final and must be
 * supplied by a subclass constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityThinkReportListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  @NonNull
  public final Button tvSendReport;

  /**
   * Parameters follow field name order, while the subclass fills recycle from slot 2 and
   * rlSmartRefresh from slot 1. Passing the slots in layout order instead would fail the casts.
   */
  protected ActivityThinkReportListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycle, SmartRefreshLayout rlSmartRefresh,
      Button tvSendReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycle = recycle;
    this.rlSmartRefresh = rlSmartRefresh;
    this.tvSendReport = tvSendReport;
  }

  @NonNull
  public static ActivityThinkReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThinkReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThinkReportListBinding>inflateInternal(inflater, R.layout.activity_think_report_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThinkReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThinkReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityThinkReportListBinding>inflateInternal(inflater, R.layout.activity_think_report_list, null, false, component);
  }

  @NonNull
  public static ActivityThinkReportListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThinkReportListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_think_report_list layout.
    return (ActivityThinkReportListBinding)bind(component, view, R.layout.activity_think_report_list);
  }
}
