/*
 * Base binding for the wait-for-receipt fragment layout. It exposes an OrderChronometer, a
 * countdown background image, a countdown title and two hint text views as final fields. Instances
 * are created only through the inflate and bind factories. All of them route
 * R.layout.fragment_order_detail_wait_receive into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which choose the concrete implementation. Overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed
 * versions.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.OrderChronometer;

public abstract class FragmentOrderDetailWaitReceiveBinding extends ViewDataBinding {
  /**
   * A custom widget placed in the layout. This binding only holds the reference and sets nothing
   * on it.
   */
  @NonNull
  public final OrderChronometer chronometer;

  @NonNull
  public final ImageView ivCountdownBg;

  @NonNull
  public final TextView tvCountdownTitle;

  @NonNull
  public final TextView tvOrderNoticeHint;

  @NonNull
  public final TextView tvOrderNoticeHint2;

  /**
   * Subclasses pass the five views found during mapping, in this parameter order. _localFieldCount
   * is the number of fields they observe.
   */
  protected FragmentOrderDetailWaitReceiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OrderChronometer chronometer, ImageView ivCountdownBg,
      TextView tvCountdownTitle, TextView tvOrderNoticeHint, TextView tvOrderNoticeHint2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.ivCountdownBg = ivCountdownBg;
    this.tvCountdownTitle = tvCountdownTitle;
    this.tvOrderNoticeHint = tvOrderNoticeHint;
    this.tvOrderNoticeHint2 = tvOrderNoticeHint2;
  }

  @NonNull
  public static FragmentOrderDetailWaitReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and fills in only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailWaitReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the caller adds the view.
    return ViewDataBinding.<FragmentOrderDetailWaitReceiveBinding>inflateInternal(inflater, R.layout.fragment_order_detail_wait_receive, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailWaitReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root must be added to a container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailWaitReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailWaitReceiveBinding>inflateInternal(inflater, R.layout.fragment_order_detail_wait_receive, null, false, component);
  }

  @NonNull
  public static FragmentOrderDetailWaitReceiveBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailWaitReceiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the view was inflated from fragment_order_detail_wait_receive.
    return (FragmentOrderDetailWaitReceiveBinding)bind(component, view, R.layout.fragment_order_detail_wait_receive);
  }
}
