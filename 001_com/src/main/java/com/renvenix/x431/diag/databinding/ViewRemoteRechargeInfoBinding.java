/*
 * Holds the recharge info layout's identified views as final public fields, and provides the ways
 * to obtain them. inflate builds a new tree from view_remote_recharge_info, and bind wraps a tree
 * that already exists. The overloads without a component supply DataBindingUtil's default
 * component and delegate to the deprecated overloads, which call the base class with the layout
 * id. The root view is not among the fields; two ConstraintLayouts, clRemoteRecharge and
 * clServiceNum, are held as inner sections.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ViewRemoteRechargeInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnViewRecord;
    @NonNull
    public final ConstraintLayout clRemoteRecharge;
    @NonNull
    public final ConstraintLayout clServiceNum;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvBalanceTitle;
    @NonNull
    public final TextView tvBalanceUnit;
    @NonNull
    public final TextView tvLook;
    @NonNull
    public final TextView tvServiceNum;
    @NonNull
    public final TextView tvServiceNumTitle;

    /**
     * Each view is stored once and never reassigned, so the fields stay tied to the tree that was
     * inflated or bound. The local field count is forwarded as the number of observable fields the
     * base class watches.
     */
    protected ViewRemoteRechargeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnViewRecord, ConstraintLayout clRemoteRecharge, ConstraintLayout clServiceNum,
        TextView tvBalance, TextView tvBalanceTitle, TextView tvBalanceUnit, TextView tvLook,
        TextView tvServiceNum, TextView tvServiceNumTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnViewRecord = btnViewRecord;
        this.clRemoteRecharge = clRemoteRecharge;
        this.clServiceNum = clServiceNum;
        this.tvBalance = tvBalance;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvBalanceUnit = tvBalanceUnit;
        this.tvLook = tvLook;
        this.tvServiceNum = tvServiceNum;
        this.tvServiceNumTitle = tvServiceNumTitle;
    }

    @NonNull
    public static ViewRemoteRechargeInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree becomes a child of root. With false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteRechargeInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal picks the binding class from the layout id, and the result is cast to
        // this type.
        return ViewDataBinding.<ViewRemoteRechargeInfoBinding>inflateInternal(inflater, R.layout.view_remote_recharge_info, root, attachToRoot         , component);
    }
    @NonNull
    public static ViewRemoteRechargeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteRechargeInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Without a parent, the inflated root takes no layout parameters from a container until it
        // is added to one.
        return ViewDataBinding.<ViewRemoteRechargeInfoBinding>inflateInternal(inflater, R.layout.view_remote_recharge_info, null, false        , component);
    }
    @NonNull
    public static ViewRemoteRechargeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteRechargeInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view having come from view_remote_recharge_info, the layout id
        // handed to bind.
        return (ViewRemoteRechargeInfoBinding)bind(component, view, R.layout.view_remote_recharge_info);
    }
}
