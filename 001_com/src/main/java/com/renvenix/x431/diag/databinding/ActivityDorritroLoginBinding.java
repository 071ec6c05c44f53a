/*
 * Exposes the confirm button and the account and password fields of the activity_dorritro_login
 * layout, and offers static entry points that either inflate that layout or wrap a view already
 * inflated from it. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and forwards to its deprecated twin. Those twins pass the
 * layout id to inflateInternal or to the base bind. The constructor only runs from a subclass,
 * which must look up the three views first and pass them in.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LcButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/**
 * View holder for activity_dorritro_login: a confirm button and two text fields, each set once in
 * the constructor.
 */
public abstract class ActivityDorritroLoginBinding extends ViewDataBinding {
  @NonNull
  public final LcButton btnConfirm;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPwd;

  /**
   * _localFieldCount goes to the base class as the number of observable fields it must watch;
   * ActivityDorritroLoginBindingImpl passes 0.
   */
  protected ActivityDorritroLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LcButton btnConfirm, EditText etAccount, EditText etPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
  }

  @NonNull
  public static ActivityDorritroLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller must add getRoot()
    // to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDorritroLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDorritroLoginBinding>inflateInternal(inflater, R.layout.activity_dorritro_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDorritroLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDorritroLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the XML root are dropped and the view stays
    // detached until the caller adds it somewhere.
    return ViewDataBinding.<ActivityDorritroLoginBinding>inflateInternal(inflater, R.layout.activity_dorritro_login, null, false, component);
  }

  @NonNull
  public static ActivityDorritroLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDorritroLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_dorritro_login layout for this cast to hold.
    return (ActivityDorritroLoginBinding)bind(component, view, R.layout.activity_dorritro_login);
  }
}
