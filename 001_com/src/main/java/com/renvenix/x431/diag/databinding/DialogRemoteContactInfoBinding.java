/*
 * Holds final references to eleven views of the remote contact-info dialog: three buttons, four
 * edit fields, a ConstraintLayout Group and three text views. The inflate overloads all reach
 * inflateInternal with R.layout.dialog_remote_contact_info, either attached under a given parent
 * or with no parent, and the bind overloads cast the base bind result for a view already inflated
 * from that layout. Overloads without a component use DataBindingUtil's default component. The
 * constructor only assigns the views passed in, so a concrete subclass has to locate them first.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogRemoteContactInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEmailGetcode;

  @NonNull
  public final Button btnPhoneGetcode;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPhoneCode;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references at
   * once.
   */
  @NonNull
  public final Group groupEmail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleEmail;

  @NonNull
  public final TextView tvTitlePhone;

  protected DialogRemoteContactInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEmailGetcode, Button btnPhoneGetcode, Button btnSubmit,
      EditText etEmail, EditText etEmailCode, EditText etPhone, EditText etPhoneCode,
      Group groupEmail, TextView tvTitle, TextView tvTitleEmail, TextView tvTitlePhone) {
    // _localFieldCount is the number of observable fields the base class must watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmailGetcode = btnEmailGetcode;
    this.btnPhoneGetcode = btnPhoneGetcode;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etEmailCode = etEmailCode;
    this.etPhone = etPhone;
    this.etPhoneCode = etPhoneCode;
    this.groupEmail = groupEmail;
    this.tvTitle = tvTitle;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitlePhone = tvTitlePhone;
  }

  @NonNull
  public static DialogRemoteContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views under root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRemoteContactInfoBinding>inflateInternal(inflater, R.layout.dialog_remote_contact_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemoteContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRemoteContactInfoBinding>inflateInternal(inflater, R.layout.dialog_remote_contact_info, null, false, component);
  }

  @NonNull
  public static DialogRemoteContactInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoteContactInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a dialog_remote_contact_info layout.
    return (DialogRemoteContactInfoBinding)bind(component, view, R.layout.dialog_remote_contact_info);
  }
}
