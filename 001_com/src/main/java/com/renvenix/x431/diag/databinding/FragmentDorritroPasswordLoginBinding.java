/*
 * Holds typed references to the views of the password login layout, plus static factories that
 * either inflate that layout or wrap a root view that already exists. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin. Those
 * twins end in ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed on
 * R.layout.fragment_dorritro_password_login. The views reach the fields only through the protected
 * constructor, and because the fields are final each one is assigned once.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.DorritroClearEditText;

/**
 * Non-null references to the 17 views in fragment_dorritro_password_login. Each field depends on the
 * matching id staying in that layout.
 */
public abstract class FragmentDorritroPasswordLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final DorritroClearEditText etAccount;

  @NonNull
  public final DorritroClearEditText etPwd;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout, not just to a single view.
   */
  @NonNull
  public final Group groupLoginPassword;

  @NonNull
  public final CheckBox ivCheckbox;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPwdHide;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvNoAccount;

  @NonNull
  public final TextView tvNowReg;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceTerms;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Subclasses must pass the views in exactly this parameter order. Eight of them are TextViews,
   * so swapping two (say tvHint and tvWelcome) still compiles but leaves each field holding the
   * other's view. _localFieldCount goes to ViewDataBinding to size its tracking of observed
   * fields.
   */
  protected FragmentDorritroPasswordLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, DorritroClearEditText etAccount,
      DorritroClearEditText etPwd, Group groupLoginPassword, CheckBox ivCheckbox, ImageView ivLeft,
      ImageView ivPwdHide, LinearLayout llAgreement, LinearLayout llPassword,
      TextView tvForgetPassword, TextView tvHint, TextView tvLoginType, TextView tvNoAccount,
      TextView tvNowReg, TextView tvPrivacyPolicy, TextView tvServiceTerms, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.groupLoginPassword = groupLoginPassword;
    this.ivCheckbox = ivCheckbox;
    this.ivLeft = ivLeft;
    this.ivPwdHide = ivPwdHide;
    this.llAgreement = llAgreement;
    this.llPassword = llPassword;
    this.tvForgetPassword = tvForgetPassword;
    this.tvHint = tvHint;
    this.tvLoginType = tvLoginType;
    this.tvNoAccount = tvNoAccount;
    this.tvNowReg = tvNowReg;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceTerms = tvServiceTerms;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Uses the process-wide default component, which is null unless one was set through
   * DataBindingUtil.setDefaultComponent; with attachToRoot true the inflated tree is also added to
   * root.
   */
  @NonNull
  public static FragmentDorritroPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDorritroPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_dorritro_password_login with an explicit component. Passing a non-null root
    // lets the root element's layout params resolve against it.
    return ViewDataBinding.<FragmentDorritroPasswordLoginBinding>inflateInternal(inflater, R.layout.fragment_dorritro_password_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and the root element keeps no layout params
   * from the XML until the caller adds it to a container.
   */
  @NonNull
  public static FragmentDorritroPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDorritroPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDorritroPasswordLoginBinding>inflateInternal(inflater, R.layout.fragment_dorritro_password_login, null, false, component);
  }

  /**
   * Wraps a view tree that already exists instead of inflating a new one, using the default
   * component.
   */
  public static FragmentDorritroPasswordLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDorritroPasswordLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated fragment_dorritro_password_login layout for this cast to
    // hold.
    return (FragmentDorritroPasswordLoginBinding)bind(component, view, R.layout.fragment_dorritro_password_login);
  }
}
