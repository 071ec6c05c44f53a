/*
 * Holds the RecyclerView of the activity_order_negotation_record layout and offers static
 * factories that produce a binding for it. Each inflate overload without a component argument
 * fills in DataBindingUtil's default component and forwards to the overload that takes one, which
 * calls inflateInternal with the layout id. The two bind overloads chain the same way to wrap a
 * view already inflated from that layout.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class ActivityOrderNegotationRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHistoryData;

  /**
   * Subclasses pass the RecyclerView they found in the layout; the field is set once here and
   * never reassigned.
   */
  protected ActivityOrderNegotationRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvHistoryData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHistoryData = rvHistoryData;
  }

  @NonNull
  public static ActivityOrderNegotationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderNegotationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ActivityOrderNegotationRecordBinding>inflateInternal(inflater, R.layout.activity_order_negotation_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderNegotationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderNegotationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityOrderNegotationRecordBinding>inflateInternal(inflater, R.layout.activity_order_negotation_record, null, false, component);
  }

  public static ActivityOrderNegotationRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityOrderNegotationRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast relies on the binding found for that
    // layout id being of this type.
    return (ActivityOrderNegotationRecordBinding)bind(component, view, R.layout.activity_order_negotation_record);
  }
}
