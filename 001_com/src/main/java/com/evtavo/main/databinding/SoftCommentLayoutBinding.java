package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Typed handle on the four id-bearing views of soft_comment_layout: the comment box, the total
 * rating bar, its number and the send button.
 */
public abstract class SoftCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText comment;

  @NonNull
  public final BaseRatingBar ratingTotal;

  @NonNull
  public final TextView ratingnumTotal;

  @NonNull
  public final Button send;

  /**
   * Views are passed in alphabetical field order. A subclass has to keep that order because the
   * argument types do not all differ.
   */
  protected SoftCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText comment, BaseRatingBar ratingTotal, TextView ratingnumTotal, Button send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.ratingTotal = ratingTotal;
    this.ratingnumTotal = ratingnumTotal;
    this.send = send;
  }

  /**
   * root lends layout parameters; the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static SoftCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SoftCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SoftCommentLayoutBinding)ViewDataBinding.<SoftCommentLayoutBinding>inflateInternal(inflater, R.layout.soft_comment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the root detached and without layout parameters.
   */
  @NonNull
  public static SoftCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SoftCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SoftCommentLayoutBinding)ViewDataBinding.<SoftCommentLayoutBinding>inflateInternal(inflater, R.layout.soft_comment_layout, null, false, component);
  }

  /**
   * Expects the root view of an inflated soft_comment_layout.
   */
  public static SoftCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  public static SoftCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SoftCommentLayoutBinding)bind(component, view, R.layout.soft_comment_layout);
  }
}
