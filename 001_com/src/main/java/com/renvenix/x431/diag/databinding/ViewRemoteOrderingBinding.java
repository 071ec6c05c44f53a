/*
 * Holds typed references to the views of the view_remote_ordering layout: one button and seven
 * value TextViews, each with a matching view whose name ends in Title. Like the other bindings
 * here, the inflate overloads create the views and the bind overloads attach to an existing tree.
 * Both routes reach the protected constructor through ViewDataBinding. Overloads without a
 * component argument fall back to DataBindingUtil's default component. No field holds the root, so
 * callers reach it through getRoot.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ViewRemoteOrderingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOrdering;

  @NonNull
  public final TextView tvOrderCarinfo;

  @NonNull
  public final TextView tvOrderCarinfoTitle;

  @NonNull
  public final TextView tvOrderCarmode;

  @NonNull
  public final TextView tvOrderCarmodeTitle;

  @NonNull
  public final TextView tvOrderLinkStatus;

  @NonNull
  public final TextView tvOrderLinkStatusTitle;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNoTitle;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderPriceTitle;

  @NonNull
  public final TextView tvOrderServiceItem;

  @NonNull
  public final TextView tvOrderServiceItemTitle;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusTitle;

  /**
   * Parameters come in the same order as the fields: the button first, then each value view
   * followed by its title view. A subclass must pass the views in exactly this order because they
   * are matched by position.
   */
  protected ViewRemoteOrderingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOrdering, TextView tvOrderCarinfo, TextView tvOrderCarinfoTitle,
      TextView tvOrderCarmode, TextView tvOrderCarmodeTitle, TextView tvOrderLinkStatus,
      TextView tvOrderLinkStatusTitle, TextView tvOrderNo, TextView tvOrderNoTitle,
      TextView tvOrderPrice, TextView tvOrderPriceTitle, TextView tvOrderServiceItem,
      TextView tvOrderServiceItemTitle, TextView tvOrderStatus, TextView tvOrderStatusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrdering = btnOrdering;
    this.tvOrderCarinfo = tvOrderCarinfo;
    this.tvOrderCarinfoTitle = tvOrderCarinfoTitle;
    this.tvOrderCarmode = tvOrderCarmode;
    this.tvOrderCarmodeTitle = tvOrderCarmodeTitle;
    this.tvOrderLinkStatus = tvOrderLinkStatus;
    this.tvOrderLinkStatusTitle = tvOrderLinkStatusTitle;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderPriceTitle = tvOrderPriceTitle;
    this.tvOrderServiceItem = tvOrderServiceItem;
    this.tvOrderServiceItemTitle = tvOrderServiceItemTitle;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusTitle = tvOrderStatusTitle;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the inflated tree to root, false only uses root
   * for layout parameters, and root may be null.
   */
  @NonNull
  public static ViewRemoteOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the inflation for both root-taking overloads; component is handed to the new binding and
   * may be null.
   */
  @NonNull
  @Deprecated
  public static ViewRemoteOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteOrderingBinding>inflateInternal(inflater, R.layout.view_remote_ordering, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static ViewRemoteOrderingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as passing a null root with attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ViewRemoteOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteOrderingBinding>inflateInternal(inflater, R.layout.view_remote_ordering, null, false, component);
  }

  /**
   * Binds a tree that already came from view_remote_ordering rather than inflating a new one.
   */
  public static ViewRemoteOrderingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets ViewDataBinding choose the binding for the view; the cast narrows its base
   * return type.
   */
  @Deprecated
  public static ViewRemoteOrderingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRemoteOrderingBinding)bind(component, view, R.layout.view_remote_ordering);
  }
}
