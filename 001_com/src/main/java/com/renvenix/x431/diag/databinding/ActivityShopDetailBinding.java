/*
 * Gives typed access to seventeen views of the activity_shop_detail layout: ten TextViews, three
 * LinearLayouts, an ImageView, a plain View, a SmartRefreshLayout and a RecyclerView. It also
 * offers static ways to inflate that layout or to wrap a view already inflated from it. The
 * overloads without a component argument look up DataBindingUtil's default component and forward
 * to deprecated twins that take one. Those twins pass the layout id to inflateInternal or, for
 * bind, to the base bind. Each field is final and set once in the constructor, so a subclass must
 * locate every view before calling it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityShopDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llVideoCall;

  @NonNull
  public final LinearLayout llVoiceCall;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final SmartRefreshLayout rlSmartRefresh;

  @NonNull
  public final RecyclerView rvShopCommand;

  @NonNull
  public final TextView tagConetent;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDetailContentLeft;

  @NonNull
  public final TextView tvDetailContentRight;

  @NonNull
  public final TextView tvDiagnoseCount;

  @NonNull
  public final TextView tvLabels;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopType;

  @NonNull
  public final TextView tvTimeTips;

  /**
   * Parameters come in alphabetical order of field name, not layout order, so a subclass must
   * match them by name. ActivityShopDetailBindingImpl passes bindings[4] first because image view
   * holds slot 4.
   */
  protected ActivityShopDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout llVideoCall, LinearLayout llVoiceCall,
      LinearLayout noData, TextView openTime, SmartRefreshLayout rlSmartRefresh,
      RecyclerView rvShopCommand, TextView tagConetent, View topView, TextView tvDetailContentLeft,
      TextView tvDetailContentRight, TextView tvDiagnoseCount, TextView tvLabels,
      TextView tvLocationInfo, TextView tvShopName, TextView tvShopType, TextView tvTimeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.llVideoCall = llVideoCall;
    this.llVoiceCall = llVoiceCall;
    this.noData = noData;
    this.openTime = openTime;
    this.rlSmartRefresh = rlSmartRefresh;
    this.rvShopCommand = rvShopCommand;
    this.tagConetent = tagConetent;
    this.topView = topView;
    this.tvDetailContentLeft = tvDetailContentLeft;
    this.tvDetailContentRight = tvDetailContentRight;
    this.tvDiagnoseCount = tvDiagnoseCount;
    this.tvLabels = tvLabels;
    this.tvLocationInfo = tvLocationInfo;
    this.tvShopName = tvShopName;
    this.tvShopType = tvShopType;
    this.tvTimeTips = tvTimeTips;
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params, and the caller adds getRoot() to a
    // parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopDetailBinding>inflateInternal(inflater, R.layout.activity_shop_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_ attributes on the XML root are dropped until the view is
    // added somewhere.
    return ViewDataBinding.<ActivityShopDetailBinding>inflateInternal(inflater, R.layout.activity_shop_detail, null, false, component);
  }

  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_shop_detail layout.
    return (ActivityShopDetailBinding)bind(component, view, R.layout.activity_shop_detail);
  }
}
