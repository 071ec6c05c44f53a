/*
 * Declares typed, final references to the views of fragment_order_detail_common, plus static
 * factories that inflate that layout or bind an existing view. A generated subclass finds the
 * views and hands them to the protected constructor, which stores each one exactly once. inflate
 * with a parent and attachToRoot, inflate with only an inflater, and bind on a view each pass the
 * default DataBindingComponent to a deprecated overload. That overload then calls
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. The views include four
 * RoundImageView fields with matching number and hint text fields, three arrow images, a reminder
 * image with its ConstraintLayout, and a RemoteShopInfoView.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.RemoteShopInfoView;

public abstract class FragmentOrderDetailCommonBinding extends ViewDataBinding {
  /**
   * Refers to the view with id cl_order_prepare_remind. Like every field below it, this is
   * non-null and fixed for the life of the binding.
   */
  @NonNull
  public final ConstraintLayout clOrderPrepareRemind;

  @NonNull
  public final RoundImageView imgOrderPrepare1;

  @NonNull
  public final RoundImageView imgOrderPrepare2;

  @NonNull
  public final RoundImageView imgOrderPrepare3;

  @NonNull
  public final RoundImageView imgOrderPrepare4;

  @NonNull
  public final RoundImageView imgOrderPrepareRemind;

  @NonNull
  public final ImageView ivOrderPrepareArrow1;

  @NonNull
  public final ImageView ivOrderPrepareArrow2;

  @NonNull
  public final ImageView ivOrderPrepareArrow3;

  @NonNull
  public final TextView tvOrderPrepareHint1;

  @NonNull
  public final TextView tvOrderPrepareHint2;

  @NonNull
  public final TextView tvOrderPrepareHint3;

  @NonNull
  public final TextView tvOrderPrepareHint4;

  @NonNull
  public final TextView tvOrderPrepareNo1;

  @NonNull
  public final TextView tvOrderPrepareNo2;

  @NonNull
  public final TextView tvOrderPrepareNo3;

  @NonNull
  public final TextView tvOrderPrepareNo4;

  @NonNull
  public final RemoteShopInfoView viewShopinfo;

  /**
   * Only subclasses call this. _localFieldCount goes to ViewDataBinding as the number of
   * observable fields it tracks, and each view is stored in the field of the same name.
   */
  protected FragmentOrderDetailCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clOrderPrepareRemind, RoundImageView imgOrderPrepare1,
      RoundImageView imgOrderPrepare2, RoundImageView imgOrderPrepare3,
      RoundImageView imgOrderPrepare4, RoundImageView imgOrderPrepareRemind,
      ImageView ivOrderPrepareArrow1, ImageView ivOrderPrepareArrow2,
      ImageView ivOrderPrepareArrow3, TextView tvOrderPrepareHint1, TextView tvOrderPrepareHint2,
      TextView tvOrderPrepareHint3, TextView tvOrderPrepareHint4, TextView tvOrderPrepareNo1,
      TextView tvOrderPrepareNo2, TextView tvOrderPrepareNo3, TextView tvOrderPrepareNo4,
      RemoteShopInfoView viewShopinfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOrderPrepareRemind = clOrderPrepareRemind;
    this.imgOrderPrepare1 = imgOrderPrepare1;
    this.imgOrderPrepare2 = imgOrderPrepare2;
    this.imgOrderPrepare3 = imgOrderPrepare3;
    this.imgOrderPrepare4 = imgOrderPrepare4;
    this.imgOrderPrepareRemind = imgOrderPrepareRemind;
    this.ivOrderPrepareArrow1 = ivOrderPrepareArrow1;
    this.ivOrderPrepareArrow2 = ivOrderPrepareArrow2;
    this.ivOrderPrepareArrow3 = ivOrderPrepareArrow3;
    this.tvOrderPrepareHint1 = tvOrderPrepareHint1;
    this.tvOrderPrepareHint2 = tvOrderPrepareHint2;
    this.tvOrderPrepareHint3 = tvOrderPrepareHint3;
    this.tvOrderPrepareHint4 = tvOrderPrepareHint4;
    this.tvOrderPrepareNo1 = tvOrderPrepareNo1;
    this.tvOrderPrepareNo2 = tvOrderPrepareNo2;
    this.tvOrderPrepareNo3 = tvOrderPrepareNo3;
    this.tvOrderPrepareNo4 = tvOrderPrepareNo4;
    this.viewShopinfo = viewShopinfo;
  }

  @NonNull
  public static FragmentOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set
    // there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentOrderDetailCommonBinding>inflateInternal(inflater, R.layout.fragment_order_detail_common, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and does not attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<FragmentOrderDetailCommonBinding>inflateInternal(inflater, R.layout.fragment_order_detail_common, null, false, component);
  }

  @NonNull
  public static FragmentOrderDetailCommonBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the framework choose the matching generated binding class. The cast
    // assumes view was inflated from fragment_order_detail_common.
    return (FragmentOrderDetailCommonBinding)bind(component, view, R.layout.fragment_order_detail_common);
  }
}
