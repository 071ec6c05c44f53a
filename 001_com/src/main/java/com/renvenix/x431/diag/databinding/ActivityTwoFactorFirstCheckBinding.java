/*
 * Gives typed access to three views of R.layout.activity_two_factor_first_check: an LcButton, a
 * TextView and a VerificationCodeView. The static inflate and bind overloads reach ViewDataBinding
 * with that layout id, and the versions without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass registered for the layout finds the
 * views and passes them to the protected constructor, and callers then use the final fields
 * instead of looking views up by id.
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

public abstract class ActivityTwoFactorFirstCheckBinding extends ViewDataBinding {
    @NonNull
    public final LcButton btnConfirm;
    @NonNull
    public final TextView tvHowToGenerate;
    @NonNull
    public final VerificationCodeView verificationCode;

    /**
     * Views arrive as button, text, code view, and a subclass must pass them in that order.
     * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
     * it.
     */
    protected ActivityTwoFactorFirstCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, LcButton btnConfirm, TextView tvHowToGenerate, VerificationCodeView verificationCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvHowToGenerate = tvHowToGenerate;
        this.verificationCode = verificationCode;
    }

    @NonNull
    public static ActivityTwoFactorFirstCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorFirstCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id producing this binding type.
        return (ActivityTwoFactorFirstCheckBinding)ViewDataBinding.<ActivityTwoFactorFirstCheckBinding>inflateInternal(inflater, R.layout.activity_two_factor_first_check, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTwoFactorFirstCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTwoFactorFirstCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityTwoFactorFirstCheckBinding)ViewDataBinding.<ActivityTwoFactorFirstCheckBinding>inflateInternal(inflater, R.layout.activity_two_factor_first_check, null, false, component);
    }

    /**
     * The view must be the root of activity_two_factor_first_check; the default component is used.
     */
    public static ActivityTwoFactorFirstCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTwoFactorFirstCheckBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout id.
        return (ActivityTwoFactorFirstCheckBinding)bind(component, view, R.layout.activity_two_factor_first_check);
    }
}
