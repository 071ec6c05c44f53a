/*
 * Declares typed references to the views of fragment_order_detail_completed, including a nested
 * binding for an included layout. Static factories create the binding or attach it to an existing
 * view. Each public factory supplies the default DataBindingComponent and defers to a deprecated
 * overload. That overload calls ViewDataBinding.inflateInternal or bind with this layout's
 * resource id. A generated subclass finds the views and passes them to the protected constructor,
 * which stores each one once.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailCompletedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdditionalComments;

  /**
   * A nested binding object rather than a view, so the included layout's views are reached through
   * it, for example with includeRatingbar.getRoot().
   */
  @NonNull
  public final IncludeCommentScoreInfoBinding includeRatingbar;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final AppCompatTextView tvServiceEvaluation;

  @NonNull
  public final AppCompatTextView tvServiceEvaluationSub;

  @NonNull
  public final AppCompatTextView tvTestResults;

  @NonNull
  public final AppCompatTextView tvTestResultsSub;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Only subclasses call this. _localFieldCount is passed on to ViewDataBinding, and each argument
   * is stored in the field of the same name.
   */
  protected FragmentOrderDetailCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdditionalComments, IncludeCommentScoreInfoBinding includeRatingbar,
      TextView tvFinishTime, AppCompatTextView tvServiceEvaluation,
      AppCompatTextView tvServiceEvaluationSub, AppCompatTextView tvTestResults,
      AppCompatTextView tvTestResultsSub, AppCompatTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdditionalComments = btnAdditionalComments;
    this.includeRatingbar = includeRatingbar;
    this.tvFinishTime = tvFinishTime;
    this.tvServiceEvaluation = tvServiceEvaluation;
    this.tvServiceEvaluationSub = tvServiceEvaluationSub;
    this.tvTestResults = tvTestResults;
    this.tvTestResultsSub = tvTestResultsSub;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentOrderDetailCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<FragmentOrderDetailCompletedBinding>inflateInternal(inflater, R.layout.fragment_order_detail_completed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached view.
    return ViewDataBinding.<FragmentOrderDetailCompletedBinding>inflateInternal(inflater, R.layout.fragment_order_detail_completed, null, false, component);
  }

  @NonNull
  public static FragmentOrderDetailCompletedBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCompletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from fragment_order_detail_completed, the layout id passed here.
    return (FragmentOrderDetailCompletedBinding)bind(component, view, R.layout.fragment_order_detail_completed);
  }
}
