/*
 * Gives callers a typed handle to the AppCompatEditText in layout_edittext_dorritro, either by
 * inflating that layout or by attaching to a view already inflated from it. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with the layout id, and both bind overloads end in the
 * library's bind. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/**
 * Abstract binding for layout_edittext_dorritro. It exposes only the AppCompatEditText; the root is
 * held by the implementation.
 */
public abstract class LayoutEdittextDorritroBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText editText;

  protected LayoutEdittextDorritroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor supplies this from its mapped slot 1, after the parent constructor
    // has run.
    this.editText = editText;
  }

  @NonNull
  public static LayoutEdittextDorritroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEdittextDorritroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutEdittextDorritroBinding>inflateInternal(inflater, R.layout.layout_edittext_dorritro, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEdittextDorritroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEdittextDorritroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the view comes
    // back detached.
    return ViewDataBinding.<LayoutEdittextDorritroBinding>inflateInternal(inflater, R.layout.layout_edittext_dorritro, null, false, component);
  }

  public static LayoutEdittextDorritroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEdittextDorritroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of layout_edittext_dorritro.
    return (LayoutEdittextDorritroBinding)bind(component, view, R.layout.layout_edittext_dorritro);
  }
}
