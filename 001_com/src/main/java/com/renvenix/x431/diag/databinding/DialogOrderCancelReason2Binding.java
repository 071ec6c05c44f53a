/*
 * Declares the typed view references for a dialog layout with a submit button, a DeleteEditText
 * for the reason and a RecyclerView of cancel reasons. It also declares static factories tied to
 * dialog_order_cancel_reason2. The class is abstract. Inflate or bind returns the concrete
 * binding, which fills the three public final fields through the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.widget.DeleteEditText;

public abstract class DialogOrderCancelReason2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final DeleteEditText etReason;

  @NonNull
  public final RecyclerView rvCancelReason;

  /**
   * The three views must be passed in this alphabetical field order: button, edit text, then list.
   */
  protected DialogOrderCancelReason2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, DeleteEditText etReason,
      RecyclerView rvCancelReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etReason = etReason;
    this.rvCancelReason = rvCancelReason;
  }

  /**
   * Inflates with the default binding component. With attachToRoot true, the views are added to
   * root.
   */
  @NonNull
  public static DialogOrderCancelReason2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component through to inflation and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static DialogOrderCancelReason2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderCancelReason2Binding>inflateInternal(inflater, R.layout.dialog_order_cancel_reason2, root, attachToRoot, component);
  }

  /**
   * Produces a detached hierarchy. The caller must attach the returned root view itself.
   */
  @NonNull
  public static DialogOrderCancelReason2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderCancelReason2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean no parent layout parameters are applied.
    return ViewDataBinding.<DialogOrderCancelReason2Binding>inflateInternal(inflater, R.layout.dialog_order_cancel_reason2, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of this layout.
   */
  public static DialogOrderCancelReason2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderCancelReason2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding using this layout's id and casts it to this type.
    return (DialogOrderCancelReason2Binding)bind(component, view, R.layout.dialog_order_cancel_reason2);
  }
}
