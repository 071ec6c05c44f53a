/*
 * Declares the view fields of the shop chat detail layout and the static entry points that inflate
 * it or bind an existing view. Each inflate overload ends in inflateInternal with
 * R.layout.shop_chat_detail_layout, and the overloads without a component argument pass
 * DataBindingUtil's default component. bind casts whatever the base class returns for the view.
 * The constructor only stores what a subclass pulls from its binding array. includeShopInfo is the
 * binding of an included layout, not a view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.widget.ImRemoteDiagnoseOrderView;

public abstract class ShopChatDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MergeShopDetailsBinding includeShopInfo;

  @NonNull
  public final ImRemoteDiagnoseOrderView orderInfoDetail;

  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final ConstraintLayout shopInfoDetail;

  @NonNull
  public final TextView tvOrderNum;

  protected ShopChatDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MergeShopDetailsBinding includeShopInfo, ImRemoteDiagnoseOrderView orderInfoDetail,
      LinearLayout scrollView, ConstraintLayout shopInfoDetail, TextView tvOrderNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeShopInfo = includeShopInfo;
    this.orderInfoDetail = orderInfoDetail;
    this.scrollView = scrollView;
    this.shopInfoDetail = shopInfoDetail;
    this.tvOrderNum = tvOrderNum;
  }

  @NonNull
  public static ShopChatDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopChatDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopChatDetailLayoutBinding>inflateInternal(inflater, R.layout.shop_chat_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShopChatDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopChatDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new tree is unattached and its root gets no layout params from a
    // container.
    return ViewDataBinding.<ShopChatDetailLayoutBinding>inflateInternal(inflater, R.layout.shop_chat_detail_layout, null, false, component);
  }

  public static ShopChatDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopChatDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout; the cast relies on the base bind returning this
    // binding type for that layout id.
    return (ShopChatDetailLayoutBinding)bind(component, view, R.layout.shop_chat_detail_layout);
  }
}
