/*
 * Exposes five views of the activity_remote_chat layout as public final fields: a
 * RemoteChatBottomView bottom bar, three FrameLayouts and a plain View named for the toolbar. The
 * static inflate and bind overloads produce a binding for that layout; those without a component
 * argument fill in DataBindingUtil's default component and forward to the overloads that take one,
 * which call inflateInternal or bind with the layout id.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.RemoteChatBottomView;

public abstract class ActivityRemoteChatBinding extends ViewDataBinding {
  @NonNull
  public final RemoteChatBottomView bottomBar;

  @NonNull
  public final FrameLayout flChatCall;

  @NonNull
  public final FrameLayout flFmRemoteChat;

  @NonNull
  public final FrameLayout flFmRemoteDetail;

  @NonNull
  public final View viewToolbar;

  /**
   * viewToolbar is typed only as View, so callers needing a more specific type must cast it.
   */
  protected ActivityRemoteChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RemoteChatBottomView bottomBar, FrameLayout flChatCall, FrameLayout flFmRemoteChat,
      FrameLayout flFmRemoteDetail, View viewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.flChatCall = flChatCall;
    this.flFmRemoteChat = flFmRemoteChat;
    this.flFmRemoteDetail = flFmRemoteDetail;
    this.viewToolbar = viewToolbar;
  }

  @NonNull
  public static ActivityRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root for layout parameters only.
    return ViewDataBinding.<ActivityRemoteChatBinding>inflateInternal(inflater, R.layout.activity_remote_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached tree with no parent layout parameters.
    return ViewDataBinding.<ActivityRemoteChatBinding>inflateInternal(inflater, R.layout.activity_remote_chat, null, false, component);
  }

  public static ActivityRemoteChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRemoteChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_remote_chat; the cast depends on the binding registered for
    // that layout id being this type.
    return (ActivityRemoteChatBinding)bind(component, view, R.layout.activity_remote_chat);
  }
}
