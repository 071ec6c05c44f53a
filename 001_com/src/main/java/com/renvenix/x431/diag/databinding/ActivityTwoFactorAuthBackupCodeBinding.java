/*
 * Gives typed access to two views of R.layout.activity_two_factor_auth_backup_code, an EditText
 * and an LcButton. The inflate and bind overloads all reach ViewDataBinding with that layout id,
 * and those without a component fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass locates the views and passes them to the protected constructor, which stores them in
 * the final fields.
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

public abstract class ActivityTwoFactorAuthBackupCodeBinding extends ViewDataBinding {
    @NonNull
    public final LcButton btnConfirm;
    @NonNull
    public final EditText etCode;

    /**
     * The subclass passes the button first, then the text field. _localFieldCount goes to
     * ViewDataBinding, which sizes its tracking of observed fields from it.
     */
    protected ActivityTwoFactorAuthBackupCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, LcButton btnConfirm, EditText etCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etCode = etCode;
    }

    @NonNull
    public static ActivityTwoFactorAuthBackupCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorAuthBackupCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout id is registered to produce this binding type.
        return (ActivityTwoFactorAuthBackupCodeBinding)ViewDataBinding.<ActivityTwoFactorAuthBackupCodeBinding>inflateInternal(inflater, R.layout.activity_two_factor_auth_backup_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTwoFactorAuthBackupCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorAuthBackupCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false, so the returned root is detached.
        return (ActivityTwoFactorAuthBackupCodeBinding)ViewDataBinding.<ActivityTwoFactorAuthBackupCodeBinding>inflateInternal(inflater, R.layout.activity_two_factor_auth_backup_code, null, false, component);
    }

    /**
     * The view must be the root of activity_two_factor_auth_backup_code; the default component is
     * used.
     */
    public static ActivityTwoFactorAuthBackupCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTwoFactorAuthBackupCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout id.
        return (ActivityTwoFactorAuthBackupCodeBinding)bind(component, view, R.layout.activity_two_factor_auth_backup_code);
    }
}
