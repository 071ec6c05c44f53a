/*
 * Abstract data-binding class for main_login_layout. It holds the login button, two edit texts and
 * two bindable variables: a TestActivity.ClickProxy and a UserViewModel. Both setters are
 * abstract, and the getters only return the stored fields. The static inflate and bind factories
 * fill in the default DataBindingComponent when none is passed and forward to ViewDataBinding with
 * R.layout.main_login_layout.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.main.ui.TestActivity;
import com.evtavo.main.viewmodel.UserViewModel;

public abstract class MainLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText pwd;

  /**
   * Bindable click handler; it stays null until setClick assigns it.
   */
  @Bindable
  protected TestActivity.ClickProxy mClick;

  /**
   * Bindable UserViewModel; it stays null until setVsw assigns it.
   */
  @Bindable
  protected UserViewModel mVsw;

  /**
   * Stores the three views once; the two variables are set later through the abstract setters.
   */
  protected MainLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText name, EditText pwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.name = name;
    this.pwd = pwd;
  }

  /**
   * getClick reads mClick, so an implementation that never assigns mClick leaves getClick
   * returning null or the old value.
   */
  public abstract void setClick(@Nullable TestActivity.ClickProxy click);

  @Nullable
  public TestActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * The same rule applies here: getVsw returns only what a setVsw implementation stored in mVsw.
   */
  public abstract void setVsw(@Nullable UserViewModel vsw);

  @Nullable
  public UserViewModel getVsw() {
    return mVsw;
  }

  @NonNull
  public static MainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and continues through the Object-component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is not in any ViewGroup yet.
    return ViewDataBinding.<MainLoginLayoutBinding>inflateInternal(inflater, R.layout.main_login_layout, null, false, component);
  }

  @NonNull
  public static MainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the view is added to root depends only on attachToRoot.
    return ViewDataBinding.<MainLoginLayoutBinding>inflateInternal(inflater, R.layout.main_login_layout, root, attachToRoot, component);
  }

  public static MainLoginLayoutBinding bind(@NonNull View view) {
    // For a view that was already inflated from main_login_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MainLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from main_login_layout.
    return (MainLoginLayoutBinding)bind(component, view, R.layout.main_login_layout);
  }
}
