/*
 * Holds typed references to the views of the view_remote_network_test layout. It offers the same
 * inflate and bind entry points as the other bindings here, and all of them route through
 * ViewDataBinding into the protected constructor. The root ConstraintLayout is itself a public
 * field, clNetworkTestRoot, so callers can reach the whole block through it. Overloads without a
 * component use DataBindingUtil's default one.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ViewRemoteNetworkTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNetworkTest;

  /**
   * Filled from slot 0 of the binding array, which holds the root view passed to the binding.
   */
  @NonNull
  public final ConstraintLayout clNetworkTestRoot;

  @NonNull
  public final ImageView iconSpeed;

  @NonNull
  public final TextView tvNetworkDelay;

  @NonNull
  public final TextView tvNetworkDelayTitle;

  @NonNull
  public final TextView tvNetworkTestHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are taken positionally from the subclass's binding array, so their order must stay
   * in step with it.
   */
  protected ViewRemoteNetworkTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNetworkTest, ConstraintLayout clNetworkTestRoot, ImageView iconSpeed,
      TextView tvNetworkDelay, TextView tvNetworkDelayTitle, TextView tvNetworkTestHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNetworkTest = btnNetworkTest;
    this.clNetworkTestRoot = clNetworkTestRoot;
    this.iconSpeed = iconSpeed;
    this.tvNetworkDelay = tvNetworkDelay;
    this.tvNetworkDelayTitle = tvNetworkDelayTitle;
    this.tvNetworkTestHint = tvNetworkTestHint;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot behaves as in LayoutInflater: true adds the new tree to root, false only borrows
   * root's layout parameters.
   */
  @NonNull
  public static ViewRemoteNetworkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRemoteNetworkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteNetworkTestBinding>inflateInternal(inflater, R.layout.view_remote_network_test, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is inflated detached and without container layout parameters.
   */
  @NonNull
  public static ViewRemoteNetworkTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRemoteNetworkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the root-taking form with a null root and attachToRoot false.
    return ViewDataBinding.<ViewRemoteNetworkTestBinding>inflateInternal(inflater, R.layout.view_remote_network_test, null, false, component);
  }

  /**
   * Binds an already inflated view_remote_network_test tree instead of creating one.
   */
  public static ViewRemoteNetworkTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the binding for the view; the cast narrows the base type that
   * ViewDataBinding's lookup returns.
   */
  @Deprecated
  public static ViewRemoteNetworkTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRemoteNetworkTestBinding)bind(component, view, R.layout.view_remote_network_test);
  }
}
