/*
 * Declares the typed view handles for the remote order item layout, together with static inflate
 * and bind entry points. The layout's views are an icon, two MarqueTextView views, a
 * ConstraintLayout and a LinearLayout. The inflate overloads all end in inflateInternal with
 * R.layout.fragment_home_remote_order, and the bind overloads wrap a view already inflated from
 * that layout. The concrete subclass gives every view to the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.MarqueTextView;

public abstract class FragmentHomeRemoteOrderBinding extends ViewDataBinding {
  @NonNull
  public final MarqueTextView btnOrderInfoDetail;

  @NonNull
  public final ConstraintLayout clOrderInfoItem;

  @NonNull
  public final ImageView ivOrderInfoIcon;

  @NonNull
  public final LinearLayout llSendOrder;

  @NonNull
  public final MarqueTextView tvOrderInfoDesc;

  /**
   * Views arrive by position from the subclass; the two MarqueTextView parameters share a type, so
   * swapping them would still compile and would quietly mix up the fields.
   */
  protected FragmentHomeRemoteOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarqueTextView btnOrderInfoDetail, ConstraintLayout clOrderInfoItem,
      ImageView ivOrderInfoIcon, LinearLayout llSendOrder, MarqueTextView tvOrderInfoDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderInfoDetail = btnOrderInfoDetail;
    this.clOrderInfoItem = clOrderInfoItem;
    this.ivOrderInfoIcon = ivOrderInfoIcon;
    this.llSendOrder = llSendOrder;
    this.tvOrderInfoDesc = tvOrderInfoDesc;
  }

  @NonNull
  public static FragmentHomeRemoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout params, and attachToRoot decides whether
    // the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRemoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeRemoteOrderBinding>inflateInternal(inflater, R.layout.fragment_home_remote_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeRemoteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRemoteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no LayoutParams are built for the top view here.
    return ViewDataBinding.<FragmentHomeRemoteOrderBinding>inflateInternal(inflater, R.layout.fragment_home_remote_order, null, false, component);
  }

  public static FragmentHomeRemoteOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeRemoteOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the layout id, so the view must be this layout's root for the cast
    // to hold.
    return (FragmentHomeRemoteOrderBinding)bind(component, view, R.layout.fragment_home_remote_order);
  }
}
