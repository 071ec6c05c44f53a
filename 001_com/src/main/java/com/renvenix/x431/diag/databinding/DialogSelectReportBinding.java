/*
 * Abstract binding for the dialog_select_report layout, exposing a RecyclerView and a title
 * TextView as final fields. All inflate overloads end in ViewDataBinding.inflateInternal with that
 * layout id. The bind overloads end in the inherited bind with the same id. Overloads without a
 * component argument use DataBindingUtil's default component. A concrete subclass passes the views
 * in through the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class DialogSelectReportBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvReport;

  @NonNull
  public final TextView tvReportTitle;

  /**
   * The concrete subclass passes rvReport from slot 2 before the title from slot 1, so parameter
   * order does not follow slot order.
   */
  protected DialogSelectReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvReport, TextView tvReportTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvReport = rvReport;
    this.tvReportTitle = tvReportTitle;
  }

  @NonNull
  public static DialogSelectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards the caller's parent and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_report, null, false, component);
  }

  public static DialogSelectReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the base result is cast to this abstract type.
    return (DialogSelectReportBinding)bind(component, view, R.layout.dialog_select_report);
  }
}
