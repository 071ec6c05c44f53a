/*
 * Declares the typed view references for a dialog layout with a top image, three text lines about
 * a name and two hints, and cancel and confirm buttons. It also declares static factories that
 * inflate dialog_obfcm_trial or bind an existing view. The class is abstract. The data binding
 * library supplies the concrete subclass, which passes each located view through the protected
 * constructor into the public final fields.
 */
package com.renvenix.x431.diag.databinding;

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

import com.renvenix.x431.diag.R;

public abstract class DialogObfcmTrialBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvName;

  /**
   * Views arrive in alphabetical field order. A subclass that passes them in layout order would
   * silently swap same-typed TextViews.
   */
  protected DialogObfcmTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, ImageView ivTop, TextView tvCongratulation,
      TextView tvHint1, TextView tvHint2, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivTop = ivTop;
    this.tvCongratulation = tvCongratulation;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvName = tvName;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated views join root
   * or only take its layout parameters.
   */
  @NonNull
  public static DialogObfcmTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component. The result is cast to this type through the
   * generic parameter.
   */
  @NonNull
  @Deprecated
  public static DialogObfcmTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogObfcmTrialBinding>inflateInternal(inflater, R.layout.dialog_obfcm_trial, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent to attach to.
   */
  @NonNull
  public static DialogObfcmTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogObfcmTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a hierarchy that the caller must add to a view
    // tree.
    return ViewDataBinding.<DialogObfcmTrialBinding>inflateInternal(inflater, R.layout.dialog_obfcm_trial, null, false, component);
  }

  /**
   * The view must be the root of a dialog_obfcm_trial hierarchy.
   */
  public static DialogObfcmTrialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogObfcmTrialBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id and casts it to this type.
    return (DialogObfcmTrialBinding)bind(component, view, R.layout.dialog_obfcm_trial);
  }
}
