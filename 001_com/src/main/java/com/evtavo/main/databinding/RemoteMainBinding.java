/*
 * Serves as the base type for the remote_main layout and exposes the bindings of its two included
 * layouts as fields. Each static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.remote_main. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class RemoteMainBinding extends ViewDataBinding {
  @NonNull
  public final LayoutConnectStatusBinding layoutConnectStatus;

  @NonNull
  public final LayoutOnDiagnosingBinding layoutOnDiagnosing;

  /**
   * _localFieldCount reserves that many observable slots. The subclass passes 2, one for each
   * included binding.
   */
  protected RemoteMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutConnectStatusBinding layoutConnectStatus,
      LayoutOnDiagnosingBinding layoutOnDiagnosing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConnectStatus = layoutConnectStatus;
    this.layoutOnDiagnosing = layoutOnDiagnosing;
  }

  @NonNull
  public static RemoteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. A null root is allowed and gives
    // the view no parent layout params.
    return ViewDataBinding.<RemoteMainBinding>inflateInternal(inflater, R.layout.remote_main, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root view gets no parent layout params and is not
    // attached anywhere.
    return ViewDataBinding.<RemoteMainBinding>inflateInternal(inflater, R.layout.remote_main, null, false, component);
  }

  @NonNull
  public static RemoteMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind is given remote_main's layout id to pick the concrete
    // binding, and the result is cast back to this type.
    return (RemoteMainBinding)bind(component, view, R.layout.remote_main);
  }
}
