/*
 * Holds typed references to the views of the order_detail_service_comment layout: two TextViews, a
 * root LinearLayout, and three RatingBar views of the com.evtavo.thinkbase.view type. Static
 * factories either inflate the layout through the library's inflateInternal or attach to an
 * already inflated view through bind, always with this layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the overloads that take one.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.view.RatingBar;

/**
 * Abstract; the concrete subclass resolves the six views and passes them to the protected
 * constructor.
 */
public abstract class OrderDetailServiceCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentComment;

  @NonNull
  public final LinearLayout orderDetailServiceCommentLinear;

  /**
   * The three rating fields use the imported com.evtavo.thinkbase.view.RatingBar, not
   * android.widget.RatingBar, so its own API applies.
   */
  @NonNull
  public final RatingBar ratingBarExecute;

  @NonNull
  public final RatingBar ratingBarService;

  @NonNull
  public final RatingBar ratingBarSkill;

  @NonNull
  public final TextView tvTag1;

  /**
   * Each argument is stored in the final field of the same name; _localFieldCount is handed to the
   * base class.
   */
  protected OrderDetailServiceCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentComment, LinearLayout orderDetailServiceCommentLinear,
      RatingBar ratingBarExecute, RatingBar ratingBarService, RatingBar ratingBarSkill,
      TextView tvTag1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentComment = contentComment;
    this.orderDetailServiceCommentLinear = orderDetailServiceCommentLinear;
    this.ratingBarExecute = ratingBarExecute;
    this.ratingBarService = ratingBarService;
    this.ratingBarSkill = ratingBarSkill;
    this.tvTag1 = tvTag1;
  }

  /**
   * With attachToRoot true the inflated tree is added under root; with false root only lends its
   * layout parameters.
   */
  @NonNull
  public static OrderDetailServiceCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the overload above, which passes the default component.
   */
  @Deprecated
  @NonNull
  public static OrderDetailServiceCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailServiceCommentBinding>inflateInternal(inflater, R.layout.order_detail_service_comment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attaching, so the caller places the root view.
   */
  @NonNull
  public static OrderDetailServiceCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailServiceCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailServiceCommentBinding>inflateInternal(inflater, R.layout.order_detail_service_comment, null, false, component);
  }

  /**
   * For a view already inflated from order_detail_service_comment; the library's result is cast to
   * this type.
   */
  @NonNull
  public static OrderDetailServiceCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailServiceCommentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OrderDetailServiceCommentBinding)bind(component, view, R.layout.order_detail_service_comment);
  }
}
