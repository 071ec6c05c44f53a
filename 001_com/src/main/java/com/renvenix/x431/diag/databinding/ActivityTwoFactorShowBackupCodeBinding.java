/*
 * Holds the confirm button, backup-code text and copy text of the backup-code layout, and offers
 * the standard inflate and bind entry points. The two short inflate overloads substitute
 * DataBindingUtil's default component and pass through to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal with R.layout.activity_two_factor_show_backup_code. The bind
 * pair follows the same pattern for a view that already exists.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LcButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityTwoFactorShowBackupCodeBinding extends ViewDataBinding {
  @NonNull
  public final LcButton btnConfirm;

  @NonNull
  public final TextView tvBackupCode;

  @NonNull
  public final TextView tvCopy;

  /**
   * _localFieldCount is passed on to ViewDataBinding; ActivityTwoFactorShowBackupCodeBindingImpl
   * passes 0 because it tracks no observable fields.
   */
  protected ActivityTwoFactorShowBackupCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LcButton btnConfirm, TextView tvBackupCode, TextView tvCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvBackupCode = tvBackupCode;
    this.tvCopy = tvCopy;
  }

  @NonNull
  public static ActivityTwoFactorShowBackupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorShowBackupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only given layout parameters
    // from it.
    return ViewDataBinding.<ActivityTwoFactorShowBackupCodeBinding>inflateInternal(inflater, R.layout.activity_two_factor_show_backup_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTwoFactorShowBackupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTwoFactorShowBackupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields an unattached root view.
    return ViewDataBinding.<ActivityTwoFactorShowBackupCodeBinding>inflateInternal(inflater, R.layout.activity_two_factor_show_backup_code, null, false, component);
  }

  /**
   * Uses the default component and finds the binding for a view already inflated from this layout.
   */
  public static ActivityTwoFactorShowBackupCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTwoFactorShowBackupCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTwoFactorShowBackupCodeBinding)bind(component, view, R.layout.activity_two_factor_show_backup_code);
  }
}
