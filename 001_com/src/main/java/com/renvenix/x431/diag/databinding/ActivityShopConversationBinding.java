/*
 * Exposes six views of the shop conversation layout as public final fields, together with static
 * inflate and bind entry points. These are a ConversationBottomView, three FrameLayouts, a
 * LinearLayout and a MyFrameLayout. Every overload targets the layout activity_shop_conversation,
 * and the forms without a component pass DataBindingUtil's default component. The views arrive
 * through the protected constructor, whose positional parameters a subclass fills from the
 * inflated hierarchy.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.view.MyFrameLayout;
import com.evnodex.widget.ConversationBottomView;

public abstract class ActivityShopConversationBinding extends ViewDataBinding {
  @NonNull
  public final ConversationBottomView cbvBottonView;

  @NonNull
  public final FrameLayout flCallingContainer;

  @NonNull
  public final FrameLayout flImConversation;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final FrameLayout shopDetailContainer;

  @NonNull
  public final MyFrameLayout shopRoot;

  protected ActivityShopConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConversationBottomView cbvBottonView,
      FrameLayout flCallingContainer, FrameLayout flImConversation, LinearLayout llLeft,
      FrameLayout shopDetailContainer, MyFrameLayout shopRoot) {
    // Fields are assigned in the same order as the parameters. A subclass must pass views matching
    // these declared types, including the custom ConversationBottomView and MyFrameLayout, or its
    // casts fail.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbvBottonView = cbvBottonView;
    this.flCallingContainer = flCallingContainer;
    this.flImConversation = flImConversation;
    this.llLeft = llLeft;
    this.shopDetailContainer = shopDetailContainer;
    this.shopRoot = shopRoot;
  }

  @NonNull
  public static ActivityShopConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityShopConversationBinding>inflateInternal(inflater, R.layout.activity_shop_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the returned root has no container layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<ActivityShopConversationBinding>inflateInternal(inflater, R.layout.activity_shop_conversation, null, false, component);
  }

  public static ActivityShopConversationBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the lookup for activity_shop_conversation returns this binding type.
    return (ActivityShopConversationBinding)bind(component, view, R.layout.activity_shop_conversation);
  }
}
