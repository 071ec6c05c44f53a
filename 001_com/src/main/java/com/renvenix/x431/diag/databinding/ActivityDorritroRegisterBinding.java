/*
 * Gives typed access to fifteen views of R.layout.activity_dorritro_register: a Button, four
 * DorritroClearEditText inputs, a CheckBox, two ImageViews, four LinearLayouts and three
 * TextViews. Every inflate and bind overload ends in a ViewDataBinding call with that layout id.
 * That call creates the concrete subclass, which finds the views and hands them to the protected
 * constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), so callers normally use those.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.DorritroClearEditText;

/**
 * Holds the views of R.layout.activity_dorritro_register. Each public field is set once in the
 * constructor and is never null, so a view id dropped from the layout must also be dropped here.
 */
public abstract class ActivityDorritroRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final DorritroClearEditText etAccount;
    @NonNull
    public final DorritroClearEditText etCode;
    @NonNull
    public final DorritroClearEditText etPassword;
    @NonNull
    public final DorritroClearEditText etPasswordConfirm;
    /**
     * Despite the iv prefix this field is a CheckBox, so the layout must declare a CheckBox under
     * R.id.iv_checkbox or the cast in the subclass throws ClassCastException at construction.
     */
    @NonNull
    public final CheckBox ivCheckbox;
    @NonNull
    public final ImageView ivPwdHide;
    @NonNull
    public final ImageView ivPwdHideConfirm;
    @NonNull
    public final LinearLayout llAgreement;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llPasswordConfirm;
    @NonNull
    public final LinearLayout llVerifyCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvServiceTerms;

    /**
     * The subclass must pass views in exactly this parameter order, because several share a type
     * (four DorritroClearEditText, four LinearLayout, three TextView), so a swapped argument
     * compiles but wires the wrong view to a field. _localFieldCount goes to ViewDataBinding,
     * which sizes its tracking of observed fields from it.
     */
    protected ActivityDorritroRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, DorritroClearEditText etAccount, DorritroClearEditText etCode, DorritroClearEditText etPassword, DorritroClearEditText etPasswordConfirm, CheckBox ivCheckbox, ImageView ivPwdHide, ImageView ivPwdHideConfirm, LinearLayout llAgreement, LinearLayout llPassword, LinearLayout llPasswordConfirm, LinearLayout llVerifyCode, TextView tvGetCode, TextView tvPrivacyPolicy, TextView tvServiceTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etAccount = etAccount;
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etPasswordConfirm = etPasswordConfirm;
        this.ivCheckbox = ivCheckbox;
        this.ivPwdHide = ivPwdHide;
        this.ivPwdHideConfirm = ivPwdHideConfirm;
        this.llAgreement = llAgreement;
        this.llPassword = llPassword;
        this.llPasswordConfirm = llPasswordConfirm;
        this.llVerifyCode = llVerifyCode;
        this.tvGetCode = tvGetCode;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvServiceTerms = tvServiceTerms;
    }

    @NonNull
    public static ActivityDorritroRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDorritroRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDorritroRegisterBinding)ViewDataBinding.<ActivityDorritroRegisterBinding>inflateInternal(inflater, R.layout.activity_dorritro_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDorritroRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDorritroRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDorritroRegisterBinding)ViewDataBinding.<ActivityDorritroRegisterBinding>inflateInternal(inflater, R.layout.activity_dorritro_register, null, false, component);
    }

    /**
     * view must be the root of activity_dorritro_register.
     */
    public static ActivityDorritroRegisterBinding bind(@NonNull View view) {
        // Uses the default component, the same one the plain inflate overloads supply.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDorritroRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind with this layout id; the cast relies on the view
        // having been inflated from that layout.
        return (ActivityDorritroRegisterBinding)bind(component, view, R.layout.activity_dorritro_register);
    }
}
