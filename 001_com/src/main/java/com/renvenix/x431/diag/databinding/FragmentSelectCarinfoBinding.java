/*
 * Exposes the car-info selection layout's RecyclerView and two TextViews as final fields, with
 * static inflate and bind factories for it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.fragment_select_carinfo and
 * cast the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class FragmentSelectCarinfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCarinfoGetmode;

  @NonNull
  public final TextView tvCarinfoTitle;

  @NonNull
  public final TextView tvCarinfoValue;

  /**
   * Both TextViews share a type, so a subclass that swaps tvCarinfoTitle and tvCarinfoValue here
   * still compiles but leaves each field holding the other's view.
   */
  protected FragmentSelectCarinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCarinfoGetmode, TextView tvCarinfoTitle, TextView tvCarinfoValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCarinfoGetmode = rvCarinfoGetmode;
    this.tvCarinfoTitle = tvCarinfoTitle;
    this.tvCarinfoValue = tvCarinfoValue;
  }

  @NonNull
  public static FragmentSelectCarinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the
    // inflated tree is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectCarinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectCarinfoBinding>inflateInternal(inflater, R.layout.fragment_select_carinfo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectCarinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectCarinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so nothing is attached and the caller must add the returned
    // root view itself.
    return ViewDataBinding.<FragmentSelectCarinfoBinding>inflateInternal(inflater, R.layout.fragment_select_carinfo, null, false, component);
  }

  public static FragmentSelectCarinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectCarinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_select_carinfo layout.
    return (FragmentSelectCarinfoBinding)bind(component, view, R.layout.fragment_select_carinfo);
  }
}
