/*
 * Abstract data binding for activity_obfcm_setting, exposing 24 views. They are four
 * DorritroClearEditText inputs, two constraint Groups, a Switch, five layouts, an ImageView and
 * eleven TextViews. A subclass locates the views and hands them to the constructor, which stores
 * each in a final field, so the references stay fixed for the binding's life. Callers get an
 * instance from inflate or bind. The overloads without a component pass DataBindingUtil's default
 * component to their deprecated counterparts, which give the layout id to ViewDataBinding and cast
 * the result to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.DorritroClearEditText;

public abstract class ActivityObfcmSettingBinding extends ViewDataBinding {
    public final LinearLayout bottomRightLayout;
    public final ConstraintLayout clObfcmData;
    /**
     * The four inputs share one type, so only their names tell them apart when they are wired or
     * reordered.
     */
    public final DorritroClearEditText etCompanyId;
    public final DorritroClearEditText etEmail;
    public final DorritroClearEditText etPassword;
    public final DorritroClearEditText etUsername;
    /**
     * A ConstraintLayout Group lets one visibility change show or hide several views at once;
     * which views belong to each Group is set in the layout.
     */
    public final Group groupEmail;
    public final Group groupServicePlatform;
    public final ImageView ivSwitchAccount;
    public final LinearLayout llExpireTime;
    public final RelativeLayout rlCountry;
    public final RelativeLayout rlType;
    /**
     * Typed as the platform android.widget.Switch. A layout that switches to SwitchCompat, which
     * does not extend it, would fail the cast in the subclass.
     */
    public final Switch switchUpload;
    public final TextView tvCompanyidTitle;
    public final TextView tvCountry;
    public final TextView tvCountryTitle;
    public final TextView tvEmailTitle;
    public final TextView tvExpireTime;
    public final TextView tvExpireTimeTitle;
    public final TextView tvPasswordTitle;
    public final TextView tvSave;
    public final TextView tvType;
    public final TextView tvTypeTitle;
    public final TextView tvUsernameTitle;

    /**
     * A subclass must pass all 24 views in exactly this order. Many neighbouring parameters share
     * a type: four DorritroClearEditText, then eleven TextViews at the end. A swap between two of
     * them compiles but binds the wrong view with no error at runtime. Keep this list aligned with
     * the field list when views are added or removed.
     */
    protected ActivityObfcmSettingBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bottomRightLayout, ConstraintLayout clObfcmData, DorritroClearEditText etCompanyId, DorritroClearEditText etEmail, DorritroClearEditText etPassword, DorritroClearEditText etUsername, Group groupEmail, Group groupServicePlatform, ImageView ivSwitchAccount, LinearLayout llExpireTime, RelativeLayout rlCountry, RelativeLayout rlType, Switch switchUpload, TextView tvCompanyidTitle, TextView tvCountry, TextView tvCountryTitle, TextView tvEmailTitle, TextView tvExpireTime, TextView tvExpireTimeTitle, TextView tvPasswordTitle, TextView tvSave, TextView tvType, TextView tvTypeTitle, TextView tvUsernameTitle) {
        // localFieldCount passes through unchanged; the base class sizes its observable-field
        // tracking from it.
        super(bindingComponent, root, localFieldCount);
        // The compiler rejects a final field left unassigned, but not one assigned from the wrong
        // parameter of the same type.
        this.bottomRightLayout = bottomRightLayout;
        this.clObfcmData = clObfcmData;
        this.etCompanyId = etCompanyId;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.groupEmail = groupEmail;
        this.groupServicePlatform = groupServicePlatform;
        this.ivSwitchAccount = ivSwitchAccount;
        this.llExpireTime = llExpireTime;
        this.rlCountry = rlCountry;
        this.rlType = rlType;
        this.switchUpload = switchUpload;
        this.tvCompanyidTitle = tvCompanyidTitle;
        this.tvCountry = tvCountry;
        this.tvCountryTitle = tvCountryTitle;
        this.tvEmailTitle = tvEmailTitle;
        this.tvExpireTime = tvExpireTime;
        this.tvExpireTimeTitle = tvExpireTimeTitle;
        this.tvPasswordTitle = tvPasswordTitle;
        this.tvSave = tvSave;
        this.tvType = tvType;
        this.tvTypeTitle = tvTypeTitle;
        this.tvUsernameTitle = tvUsernameTitle;
    }

    /**
     * Fills in the default component, so callers need not use the deprecated overload.
     */
    public static ActivityObfcmSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityObfcmSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root only provides layout parameters unless attachToRoot is true.
        return (ActivityObfcmSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_obfcm_setting, root, attachToRoot, component);
    }

    public static ActivityObfcmSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityObfcmSettingBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means the root gets no parent layout parameters and is returned detached.
        return (ActivityObfcmSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_obfcm_setting, (ViewGroup) null, false, component);
    }

    public static ActivityObfcmSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityObfcmSettingBinding bind(View view, Object component) {
        // Wraps an already inflated activity_obfcm_setting view rather than creating a new one.
        return (ActivityObfcmSettingBinding) bind(component, view, R.layout.activity_obfcm_setting);
    }
}
