/*
 * Gives typed access to three views of R.layout.activity_two_factor_auth: an LcButton, a TextView
 * and a VerificationCodeView. Each inflate and bind overload ends in a ViewDataBinding call with
 * that layout id, and the component-less forms substitute DataBindingUtil.getDefaultComponent().
 * The concrete subclass resolves the views and passes them in order to the protected constructor.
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
import com.renvenix.x431pro.module.dorritro.widget.VerificationCodeView;

public abstract class ActivityTwoFactorAuthBinding extends ViewDataBinding {
    @NonNull
    public final LcButton btnConfirm;
    @NonNull
    public final TextView tvCanNotGetCode;
    @NonNull
    public final VerificationCodeView verificationCode;

    /**
     * The parameters run button, text, code view, and the subclass must keep that order; the three
     * types differ, so a mismatch fails to compile rather than wiring the wrong view.
     */
    protected ActivityTwoFactorAuthBinding(Object _bindingComponent, View _root, int _localFieldCount, LcButton btnConfirm, TextView tvCanNotGetCode, VerificationCodeView verificationCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvCanNotGetCode = tvCanNotGetCode;
        this.verificationCode = verificationCode;
    }

    @NonNull
    public static ActivityTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on this layout id being registered to produce this binding type.
        return (ActivityTwoFactorAuthBinding)ViewDataBinding.<ActivityTwoFactorAuthBinding>inflateInternal(inflater, R.layout.activity_two_factor_auth, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityTwoFactorAuthBinding)ViewDataBinding.<ActivityTwoFactorAuthBinding>inflateInternal(inflater, R.layout.activity_two_factor_auth, null, false, component);
    }

    /**
     * The view must be the root of activity_two_factor_auth, or the binding cannot be built for
     * it.
     */
    public static ActivityTwoFactorAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTwoFactorAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout id and the given component.
        return (ActivityTwoFactorAuthBinding)bind(component, view, R.layout.activity_two_factor_auth);
    }
}
