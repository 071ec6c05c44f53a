/*
 * Declares the binding type for layout_common_fragment, whose only named view is a FrameLayout
 * exposed as layoutFragmentContanier. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads hand an existing
 * view to the library's bind. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutCommonFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutFragmentContanier;

  protected LayoutCommonFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutFragmentContanier) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once from the slot the implementation passes in, and final, so it refers to the same
    // view for the binding's whole life.
    this.layoutFragmentContanier = layoutFragmentContanier;
  }

  @NonNull
  public static LayoutCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonFragmentBinding>inflateInternal(inflater, R.layout.layout_common_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root is not attached to any
    // ViewGroup.
    return ViewDataBinding.<LayoutCommonFragmentBinding>inflateInternal(inflater, R.layout.layout_common_fragment, null, false, component);
  }

  public static LayoutCommonFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of layout_common_fragment.
    return (LayoutCommonFragmentBinding)bind(component, view, R.layout.layout_common_fragment);
  }
}
