/*
 * Binding type for the fragment_remote_chat layout, exposing its chat message layout, remote link
 * view and voice recorder as public final fields. The static inflate methods load
 * R.layout.fragment_remote_chat through ViewDataBinding.inflateInternal, and bind wraps an already
 * inflated view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so every path
 * ends in the same two library calls.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.ImChatMessageLayout;
import com.evnodex.module.remote.widget.RemoteLinkView;
import com.evnodex.module.remote.widget.VoiceRecorderView;

public abstract class FragmentRemoteChatBinding extends ViewDataBinding {
  @NonNull
  public final ImChatMessageLayout laoutRemoteChat;

  @NonNull
  public final RemoteLinkView viewRemoteLink;

  @NonNull
  public final VoiceRecorderView voiceRecorder;

  /**
   * Subclasses pass the views they have already found in the inflated layout; they are stored once
   * and never reassigned.
   */
  protected FragmentRemoteChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImChatMessageLayout laoutRemoteChat, RemoteLinkView viewRemoteLink,
      VoiceRecorderView voiceRecorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.laoutRemoteChat = laoutRemoteChat;
    this.viewRemoteLink = viewRemoteLink;
    this.voiceRecorder = voiceRecorder;
  }

  @NonNull
  public static FragmentRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding for that layout.
    return ViewDataBinding.<FragmentRemoteChatBinding>inflateInternal(inflater, R.layout.fragment_remote_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentRemoteChatBinding>inflateInternal(inflater, R.layout.fragment_remote_chat, null, false, component);
  }

  public static FragmentRemoteChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of fragment_remote_chat; the binding returned for it is cast to
    // this type.
    return (FragmentRemoteChatBinding)bind(component, view, R.layout.fragment_remote_chat);
  }
}
