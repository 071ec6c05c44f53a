/*
 * Exposes twenty-five views of R.layout.fragment_remote as final fields, so callers can reach each
 * one without findViewById. These include two lists, a refresh container, a fragment host, a
 * constraint layer and many text views. The static inflate overloads create the layout, and the
 * bind overloads attach to an existing view. Each overload without a component passes
 * DataBindingUtil's default component to the overload that takes one. The constructor only stores
 * the views it is given, in declaration order.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.GrayGroup;
import com.renvenix.x431pro.widget.MarqueTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentRemoteBinding extends ViewDataBinding {
  @NonNull
  public final MarqueTextView btnOrderInfoDetail;

  /**
   * The ConstraintLayout is exposed so callers can change its child constraints or visibility as a
   * group.
   */
  @NonNull
  public final ConstraintLayout clHomeChathistoryOrderInfo;

  /**
   * Hosts a fragment; the fragment is placed through a fragment manager by code outside this
   * binding.
   */
  @NonNull
  public final FragmentContainerView fmHomeRemoteOrder;

  @NonNull
  public final GrayGroup groupRight;

  @NonNull
  public final ImageView ivOrderInfoIcon;

  /**
   * A ConstraintLayout helper that applies visibility and transforms to the views it references,
   * and can draw a background over their combined bounds.
   */
  @NonNull
  public final Layer layerTopBg;

  /**
   * A ListView, so it takes a ListAdapter, unlike rvUser.
   */
  @NonNull
  public final ListView messageList;

  @NonNull
  public final RelativeLayout rlMore;

  /**
   * Needs both an adapter and a layout manager before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvUser;

  /**
   * Refresh and load-more callbacks are set on it by the code using this binding.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvChart;

  @NonNull
  public final AppCompatTextView tvDetailInfo;

  @NonNull
  public final AppCompatTextView tvDetailName;

  @NonNull
  public final AppCompatTextView tvDetailTips;

  @NonNull
  public final AppCompatTextView tvHistoryChatTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final AppCompatTextView tvNetStateTips;

  @NonNull
  public final TextView tvNoChatHistory;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNoDataUser;

  @NonNull
  public final MarqueTextView tvOrderInfoDesc;

  @NonNull
  public final TextView tvShopTag;

  /**
   * These three are plain Views; the binding gives them no behaviour, so clicks and visibility are
   * set by callers.
   */
  @NonNull
  public final View vChat;

  @NonNull
  public final View vVideoCall;

  @NonNull
  public final View vVoiceCall;

  /**
   * The parameter order must match the argument order used by the implementing class, because many
   * parameters share a type and a swap would still compile.
   */
  protected FragmentRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarqueTextView btnOrderInfoDetail, ConstraintLayout clHomeChathistoryOrderInfo,
      FragmentContainerView fmHomeRemoteOrder, GrayGroup groupRight, ImageView ivOrderInfoIcon,
      Layer layerTopBg, ListView messageList, RelativeLayout rlMore, RecyclerView rvUser,
      SmartRefreshLayout srlRefresh, TextView tvChart, AppCompatTextView tvDetailInfo,
      AppCompatTextView tvDetailName, AppCompatTextView tvDetailTips,
      AppCompatTextView tvHistoryChatTitle, TextView tvLocation, AppCompatTextView tvNetStateTips,
      TextView tvNoChatHistory, TextView tvNoData, TextView tvNoDataUser,
      MarqueTextView tvOrderInfoDesc, TextView tvShopTag, View vChat, View vVideoCall,
      View vVoiceCall) {
    // Registers the root and the observed-field count with the base class before the fields are
    // filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderInfoDetail = btnOrderInfoDetail;
    this.clHomeChathistoryOrderInfo = clHomeChathistoryOrderInfo;
    this.fmHomeRemoteOrder = fmHomeRemoteOrder;
    this.groupRight = groupRight;
    this.ivOrderInfoIcon = ivOrderInfoIcon;
    this.layerTopBg = layerTopBg;
    this.messageList = messageList;
    this.rlMore = rlMore;
    this.rvUser = rvUser;
    this.srlRefresh = srlRefresh;
    this.tvChart = tvChart;
    this.tvDetailInfo = tvDetailInfo;
    this.tvDetailName = tvDetailName;
    this.tvDetailTips = tvDetailTips;
    this.tvHistoryChatTitle = tvHistoryChatTitle;
    this.tvLocation = tvLocation;
    this.tvNetStateTips = tvNetStateTips;
    this.tvNoChatHistory = tvNoChatHistory;
    this.tvNoData = tvNoData;
    this.tvNoDataUser = tvNoDataUser;
    this.tvOrderInfoDesc = tvOrderInfoDesc;
    this.tvShopTag = tvShopTag;
    this.vChat = vChat;
    this.vVideoCall = vVideoCall;
    // @NonNull on these fields is not checked at run time; a null passed in here would only fail
    // later, where the field is used.
    this.vVoiceCall = vVoiceCall;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used when none is supplied; when attachToRoot is true, the view is
    // added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, so the data binding library picks the concrete binding class.
    return ViewDataBinding.<FragmentRemoteBinding>inflateInternal(inflater, R.layout.fragment_remote, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout attributes are ignored and the view is not attached.
    return ViewDataBinding.<FragmentRemoteBinding>inflateInternal(inflater, R.layout.fragment_remote, null, false, component);
  }

  public static FragmentRemoteBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_remote; a view from any other layout does not
    // yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the bound view comes from this layout.
    return (FragmentRemoteBinding)bind(component, view, R.layout.fragment_remote);
  }
}
