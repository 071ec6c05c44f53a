/*
 * Declares the handles for the secret-display layout: a confirm button, a QR code image, a
 * how-to-generate text and a key text. It also provides the inflate and bind factories for
 * R.layout.activity_two_factor_show_secret. Each inflate overload ends in
 * ViewDataBinding.inflateInternal. The overloads without a component argument fetch
 * DataBindingUtil's default component first, and the parentless ones inflate with a null root and
 * attachToRoot false.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityTwoFactorShowSecretBinding extends ViewDataBinding {
  @NonNull
  public final LcButton btnConfirm;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvHowToGenerate;

  @NonNull
  public final TextView tvKey;

  /**
   * Views are stored in the order given, so a subclass must pass them in this parameter order:
   * button, image, then the two text views.
   */
  protected ActivityTwoFactorShowSecretBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LcButton btnConfirm, ImageView ivQrCode, TextView tvHowToGenerate,
      TextView tvKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivQrCode = ivQrCode;
    this.tvHowToGenerate = tvHowToGenerate;
    this.tvKey = tvKey;
  }

  @NonNull
  public static ActivityTwoFactorShowSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorShowSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTwoFactorShowSecretBinding>inflateInternal(inflater, R.layout.activity_two_factor_show_secret, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTwoFactorShowSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorShowSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is returned unattached, and its layout parameters come
    // from no container.
    return ViewDataBinding.<ActivityTwoFactorShowSecretBinding>inflateInternal(inflater, R.layout.activity_two_factor_show_secret, null, false, component);
  }

  /**
   * Use this on a view already inflated from this layout; nothing is inflated again.
   */
  public static ActivityTwoFactorShowSecretBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTwoFactorShowSecretBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is resolved through the layout id, so the view must come from
    // activity_two_factor_show_secret for the cast to hold.
    return (ActivityTwoFactorShowSecretBinding)bind(component, view, R.layout.activity_two_factor_show_secret);
  }
}
