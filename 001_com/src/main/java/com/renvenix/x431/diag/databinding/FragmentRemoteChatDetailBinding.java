/*
 * Binding type for the fragment_remote_chat_detail layout, exposing a trade hint text view, a
 * loading view and six remote widgets, among them shop info, order, process, recharge info,
 * network test and the TCodeView, as public final fields. The inflate methods load
 * R.layout.fragment_remote_chat_detail through ViewDataBinding.inflateInternal, and bind wraps a
 * view that was already inflated. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, so all paths
 * share the same library calls.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.RemoteNetworkTestView;
import com.evnodex.module.remote.widget.RemoteOrderIngView;
import com.evnodex.module.remote.widget.RemoteProcessView;
import com.evnodex.module.remote.widget.RemoteRechargeInfoView;
import com.evnodex.module.remote.widget.RemoteShopInfoView;
import com.evnodex.module.remote.widget.TCodeView;

public abstract class FragmentRemoteChatDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTradeHint;

  /**
   * Typed as a plain View, so only View methods are available on the loading view through this
   * field.
   */
  @NonNull
  public final View viewLoad;

  @NonNull
  public final RemoteNetworkTestView viewRemoteNetworkTest;

  @NonNull
  public final RemoteOrderIngView viewRemoteOrder;

  @NonNull
  public final RemoteProcessView viewRemoteProcess;

  @NonNull
  public final RemoteRechargeInfoView viewRemoteRechargeInfo;

  @NonNull
  public final RemoteShopInfoView viewShopinfo;

  @NonNull
  public final TCodeView viewTcode;

  /**
   * Subclasses pass each view already found in the inflated layout, in this parameter order; the
   * fields are final and set only here.
   */
  protected FragmentRemoteChatDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTradeHint, View viewLoad,
      RemoteNetworkTestView viewRemoteNetworkTest, RemoteOrderIngView viewRemoteOrder,
      RemoteProcessView viewRemoteProcess, RemoteRechargeInfoView viewRemoteRechargeInfo,
      RemoteShopInfoView viewShopinfo, TCodeView viewTcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTradeHint = tvTradeHint;
    this.viewLoad = viewLoad;
    this.viewRemoteNetworkTest = viewRemoteNetworkTest;
    this.viewRemoteOrder = viewRemoteOrder;
    this.viewRemoteProcess = viewRemoteProcess;
    this.viewRemoteRechargeInfo = viewRemoteRechargeInfo;
    this.viewShopinfo = viewShopinfo;
    this.viewTcode = viewTcode;
  }

  @NonNull
  public static FragmentRemoteChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<FragmentRemoteChatDetailBinding>inflateInternal(inflater, R.layout.fragment_remote_chat_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentRemoteChatDetailBinding>inflateInternal(inflater, R.layout.fragment_remote_chat_detail, null, false, component);
  }

  public static FragmentRemoteChatDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteChatDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of fragment_remote_chat_detail; the binding returned for it is
    // cast to this type.
    return (FragmentRemoteChatDetailBinding)bind(component, view, R.layout.fragment_remote_chat_detail);
  }
}
