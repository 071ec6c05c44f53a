/*
 * Holds a typed reference to the ImageView of the main advertisement layout. Its static factories
 * either inflate that layout or wrap a view that is already inflated. The layout declares no
 * variables, so there are no getters or setters. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class AdverMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advImg;

  /**
   * Stores the image view that the subclass has already located and cast.
   */
  protected AdverMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advImg = advImg;
  }

  @NonNull
  public static AdverMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdverMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<AdverMainLayoutBinding>inflateInternal(inflater, R.layout.adver_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdverMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdverMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view.
    return ViewDataBinding.<AdverMainLayoutBinding>inflateInternal(inflater, R.layout.adver_main_layout, null, false, component);
  }

  public static AdverMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdverMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from adver_main_layout for this cast to hold.
    return (AdverMainLayoutBinding)bind(component, view, R.layout.adver_main_layout);
  }
}
