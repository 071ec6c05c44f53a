/*
 * Exposes the RecyclerView of the fragment_my_customer_order layout, plus static factories that
 * inflate that layout or wrap a tree already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those pass
 * R.layout.fragment_my_customer_order to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

public abstract class FragmentMyCustomerOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOrderData;

  /**
   * rvOrderData is final, so this constructor is its only assignment;
   * FragmentMyCustomerOrderBindingImpl passes 0 observable fields.
   */
  protected FragmentMyCustomerOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvOrderData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOrderData = rvOrderData;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated tree stays
   * detached from it.
   */
  @NonNull
  public static FragmentMyCustomerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentMyCustomerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCustomerOrderBinding>inflateInternal(inflater, R.layout.fragment_my_customer_order, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root receives no layout parameters from a container.
   */
  @NonNull
  public static FragmentMyCustomerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentMyCustomerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCustomerOrderBinding>inflateInternal(inflater, R.layout.fragment_my_customer_order, null, false, component);
  }

  public static FragmentMyCustomerOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMyCustomerOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns any binding already stored on the view, otherwise builds one for this layout id,
    // then casts it to this type.
    return (FragmentMyCustomerOrderBinding)bind(component, view, R.layout.fragment_my_customer_order);
  }
}
