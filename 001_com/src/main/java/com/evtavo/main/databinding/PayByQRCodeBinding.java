/*
 * Abstract binding for pay_by_q_r_code that exposes five id-bearing views as final non-null
 * fields: two buttons, one image and two text views. Its static factories either inflate that
 * layout or attach to a view already inflated from it, and all of them end in ViewDataBinding
 * helpers keyed by R.layout.pay_by_q_r_code. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class PayByQRCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQrTypeHint;

  /**
   * Parameters are in alphabetical name order, and the subclass must pass views in this same
   * order. The two Button and two TextView arguments could be swapped without a compile error.
   */
  protected PayByQRCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnFinish, ImageView ivCode, TextView tvPrice,
      TextView tvQrTypeHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnFinish = btnFinish;
    this.ivCode = ivCode;
    this.tvPrice = tvPrice;
    this.tvQrTypeHint = tvQrTypeHint;
  }

  @NonNull
  public static PayByQRCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static PayByQRCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its generated binding.
    return ViewDataBinding.<PayByQRCodeBinding>inflateInternal(inflater, R.layout.pay_by_q_r_code, root, attachToRoot, component);
  }

  @NonNull
  public static PayByQRCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent and attachToRoot is false, so the caller adds getRoot()
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  @NonNull
  public static PayByQRCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayByQRCodeBinding>inflateInternal(inflater, R.layout.pay_by_q_r_code, null, false, component);
  }

  public static PayByQRCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * DataBindingUtil.getDefaultComponent(), if you don't have custom components.
   */
  @Deprecated
  public static PayByQRCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of a tree inflated from pay_by_q_r_code.
    return (PayByQRCodeBinding)bind(component, view, R.layout.pay_by_q_r_code);
  }
}
