/*
 * Holds references to two image views and three text views of the history_record_info layout, plus
 * static factories that inflate that layout or wrap a tree already inflated from it. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads. Those pass R.layout.history_record_info to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. All five view fields are final and are set only by the protected
 * constructor, in its parameter order.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class HistoryRecordInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView divideLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  /**
   * A subclass must pass the views in this order; swapping remark, status and time would still
   * compile, since all three are TextView, but each field would then point at the wrong view.
   */
  protected HistoryRecordInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView divideLine, ImageView imageView, TextView remark, TextView status, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divideLine = divideLine;
    this.imageView = imageView;
    this.remark = remark;
    this.status = status;
    this.time = time;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the new tree is not added to
   * it.
   */
  @NonNull
  public static HistoryRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HistoryRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HistoryRecordInfoBinding>inflateInternal(inflater, R.layout.history_record_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, leaving the returned tree detached.
   */
  @NonNull
  public static HistoryRecordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HistoryRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HistoryRecordInfoBinding>inflateInternal(inflater, R.layout.history_record_info, null, false, component);
  }

  public static HistoryRecordInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HistoryRecordInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a binding already stored on the view if one is present, otherwise builds one for this
    // layout id, then casts it to this type.
    return (HistoryRecordInfoBinding)bind(component, view, R.layout.history_record_info);
  }
}
