/*
 * Exposes typed handles for the views of the view_remote_chat_bottom layout: four text actions, a
 * loading bar and a chat input menu. Static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an already inflated tree. The overloads
 * without a component argument forward DataBindingUtil's default component to the deprecated ones.
 * The constructor only stores the views its concrete subclass passes in, and the final fields
 * never change after that.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;

public abstract class ViewRemoteChatBottomBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar cpbRemoteLoad;

  @NonNull
  public final EaseChatPrimaryMenu imInputMenu;

  @NonNull
  public final TextView tvDiagnose;

  @NonNull
  public final TextView tvRemoteControl;

  @NonNull
  public final TextView tvVideoCall;

  @NonNull
  public final TextView tvVoiceCall;

  /**
   * The views arrive already cast by the subclass; the four TextView parameters share a type, so
   * their order is the only thing tying each to its view.
   */
  protected ViewRemoteChatBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar cpbRemoteLoad, EaseChatPrimaryMenu imInputMenu, TextView tvDiagnose,
      TextView tvRemoteControl, TextView tvVideoCall, TextView tvVoiceCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpbRemoteLoad = cpbRemoteLoad;
    this.imInputMenu = imInputMenu;
    this.tvDiagnose = tvDiagnose;
    this.tvRemoteControl = tvRemoteControl;
    this.tvVideoCall = tvVideoCall;
    this.tvVoiceCall = tvVoiceCall;
  }

  /**
   * When attachToRoot is true the views are added to root; with a root and attachToRoot false,
   * root only supplies layout params.
   */
  @NonNull
  public static ViewRemoteChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRemoteChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the null-parent call below, both using
    // R.layout.view_remote_chat_bottom.
    return ViewDataBinding.<ViewRemoteChatBottomBinding>inflateInternal(inflater, R.layout.view_remote_chat_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes wait until the view joins a
   * container.
   */
  @NonNull
  public static ViewRemoteChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRemoteChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteChatBottomBinding>inflateInternal(inflater, R.layout.view_remote_chat_bottom, null, false, component);
  }

  /**
   * For views already inflated from view_remote_chat_bottom, bound with the default component.
   */
  @NonNull
  public static ViewRemoteChatBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRemoteChatBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only for a view from this layout.
    return (ViewRemoteChatBottomBinding)bind(component, view, R.layout.view_remote_chat_bottom);
  }
}
