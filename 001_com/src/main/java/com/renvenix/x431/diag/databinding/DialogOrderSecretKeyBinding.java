/*
 * Gives typed, non-null access to two buttons, four text views and a background view of the
 * dialog_order_secret_key layout. Callers either inflate the layout through an inflate overload or
 * wrap an already inflated tree with bind. The overloads without a component add DataBindingUtil's
 * default component and forward to the deprecated forms, which call into ViewDataBinding with this
 * layout id. The protected constructor only stores views that a subclass has already looked up.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogOrderSecretKeyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSecretkeyHint;

  @NonNull
  public final TextView tvSecretkeyTitle;

  @NonNull
  public final TextView tvSecretkeyValue;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Parameters are in field-name order and each is stored as given, so a subclass must pass them
   * in exactly this order.
   */
  protected DialogOrderSecretKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, TextView tvRefresh, TextView tvSecretkeyHint,
      TextView tvSecretkeyTitle, TextView tvSecretkeyValue, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvRefresh = tvRefresh;
    this.tvSecretkeyHint = tvSecretkeyHint;
    this.tvSecretkeyTitle = tvSecretkeyTitle;
    this.tvSecretkeyValue = tvSecretkeyValue;
    this.viewBg = viewBg;
  }

  @NonNull
  public static DialogOrderSecretKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent supplies layout params, and attachToRoot decides whether the view is also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderSecretKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderSecretKeyBinding>inflateInternal(inflater, R.layout.dialog_order_secret_key, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderSecretKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached: the overload below passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderSecretKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderSecretKeyBinding>inflateInternal(inflater, R.layout.dialog_order_secret_key, null, false, component);
  }

  @NonNull
  public static DialogOrderSecretKeyBinding bind(@NonNull View view) {
    // Wraps views already inflated from this layout instead of creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogOrderSecretKeyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOrderSecretKeyBinding)bind(component, view, R.layout.dialog_order_secret_key);
  }
}
