/*
 * Holds typed references to the four views of the order-detail cancel layout: a status text, a
 * status hint, an ImageView and a republish button. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view from it.
 * Overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated Object-typed forms.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailCancelBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOrderRepublish;

  @NonNull
  public final ImageView ivOrderRemind;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusHint;

  /**
   * Views are passed in alphabetical field order, so the button comes first; a subclass must keep
   * this order, and the two TextView parameters can be swapped without a compile error.
   */
  protected FragmentOrderDetailCancelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOrderRepublish, ImageView ivOrderRemind,
      TextView tvOrderStatus, TextView tvOrderStatusHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderRepublish = btnOrderRepublish;
    this.ivOrderRemind = ivOrderRemind;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusHint = tvOrderStatusHint;
  }

  @NonNull
  public static FragmentOrderDetailCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so a component set through
    // DataBindingUtil.setDefaultComponent also applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.<FragmentOrderDetailCancelBinding>inflateInternal(inflater, R.layout.fragment_order_detail_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attachment yields a view that has no parent and no container layout
    // parameters.
    return ViewDataBinding.<FragmentOrderDetailCancelBinding>inflateInternal(inflater, R.layout.fragment_order_detail_cancel, null, false, component);
  }

  public static FragmentOrderDetailCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentOrderDetailCancelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from fragment_order_detail_cancel, because
    // the base bind picks the binding type by that layout ID.
    return (FragmentOrderDetailCancelBinding)bind(component, view, R.layout.fragment_order_detail_cancel);
  }
}
