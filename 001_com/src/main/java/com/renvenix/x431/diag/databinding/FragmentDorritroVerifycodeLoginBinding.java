/*
 * The static inflate overloads build the verification-code login layout, and the bind overloads
 * wrap an existing view of it. All of them funnel into the deprecated overloads, which hand the
 * layout's resource ID to ViewDataBinding. The runtime then creates the concrete subclass, whose
 * constructor fills the fields. Overloads without a component parameter pass DataBindingUtil's
 * default component.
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
import com.renvenix.x431pro.module.dorritro.widget.VerificationCodeView;

/**
 * Gives typed access to the five views of fragment_dorritro_verifycode_login. Each field is final
 * and is set once in the constructor.
 */
public abstract class FragmentDorritroVerifycodeLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final VerificationCodeView etVerifyCode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to ViewDataBinding, where it sizes the table of observed fields; the
   * concrete subclass passes 0.
   */
  protected FragmentDorritroVerifycodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, VerificationCodeView etVerifyCode, TextView tvHint, TextView tvSendCode,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etVerifyCode = etVerifyCode;
    this.tvHint = tvHint;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentDorritroVerifycodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDorritroVerifycodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID decides which binding the runtime creates; the generic type argument casts the
    // result without a check.
    return ViewDataBinding.<FragmentDorritroVerifycodeLoginBinding>inflateInternal(inflater, R.layout.fragment_dorritro_verifycode_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDorritroVerifycodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDorritroVerifycodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentDorritroVerifycodeLoginBinding>inflateInternal(inflater, R.layout.fragment_dorritro_verifycode_login, null, false, component);
  }

  /**
   * view must be the root of a fragment_dorritro_verifycode_login layout, because the result is cast
   * to this type.
   */
  public static FragmentDorritroVerifycodeLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDorritroVerifycodeLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // component comes before view here, the reverse of this method's own parameter order, to match
    // ViewDataBinding.bind.
    return (FragmentDorritroVerifycodeLoginBinding)bind(component, view, R.layout.fragment_dorritro_verifycode_login);
  }
}
