/*
 * Abstract binding for the refuse_pay_back layout, whose single id-bearing view is exposed as the
 * final field pingzheng. The static inflate and bind factories all resolve through ViewDataBinding
 * helpers keyed by R.layout.refuse_pay_back. The component-free overloads fill in
 * DataBindingUtil.getDefaultComponent() before delegating to the deprecated ones.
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

public abstract class RefusePayBackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pingzheng;

  protected RefusePayBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pingzheng) {
    // The subclass passes its own local field count, which the parent uses to size its tracking of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.pingzheng = pingzheng;
  }

  @NonNull
  public static RefusePayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, if given, supplies layout params for the inflated root and becomes its parent when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static RefusePayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefusePayBackBinding>inflateInternal(inflater, R.layout.refuse_pay_back, root, attachToRoot, component);
  }

  @NonNull
  public static RefusePayBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static RefusePayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach give a detached tree that the caller must add to a
    // container.
    return ViewDataBinding.<RefusePayBackBinding>inflateInternal(inflater, R.layout.refuse_pay_back, null, false, component);
  }

  public static RefusePayBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  public static RefusePayBackBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from refuse_pay_back for the cast to hold.
    return (RefusePayBackBinding)bind(component, view, R.layout.refuse_pay_back);
  }
}
