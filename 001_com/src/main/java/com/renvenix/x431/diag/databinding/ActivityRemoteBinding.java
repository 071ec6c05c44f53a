/*
 * Exposes the container FrameLayout and back-image view of the activity_remote layout and offers
 * static factories that build a binding from it. Each inflate overload lacking a component
 * argument forwards with DataBindingUtil's default component to the overload that takes one, which
 * calls inflateInternal with the layout id; bind does the same for an already inflated view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityRemoteBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * Both views are set once here by the subclass that found them and are never reassigned.
   */
  protected ActivityRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView imgBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imgBack = imgBack;
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout
    // parameters, and root may be null.
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned tree is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, null, false, component);
  }

  public static ActivityRemoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_remote.
    return (ActivityRemoteBinding)bind(component, view, R.layout.activity_remote);
  }
}
