/*
 * Declares the typed view fields for the order list item layout, eight in all including a
 * RoundImageView from com.renvenix.golo3.widget, and the static factories that build them. Each
 * inflate and bind overload resolves to a ViewDataBinding helper with the adapter_order_list
 * layout id. The short forms supply DataBindingUtil's default component. The protected constructor
 * is called by the concrete subclass, which looks the views up and passes them in.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterOrderListBinding extends ViewDataBinding {

    @NonNull
    public final Button btnOrderList;
    @NonNull
    public final android.widget.ImageView ivOrderListServiceIcon;
    @NonNull
    public final com.renvenix.golo3.widget.RoundImageView ivOrderListUsericon;
    @NonNull
    public final TextView tvOrderListCarinfo;
    @NonNull
    public final TextView tvOrderListServiceItem;
    @NonNull
    public final TextView tvOrderListStatus;
    @NonNull
    public final TextView tvOrderListTime;
    @NonNull
    public final TextView tvOrderListUsername;

    /**
     * Parameters are alphabetical by field and differ from the layout's slot order, so
     * AdapterOrderListBindingImpl reorders its bindings array to match. That subclass passes 0 for
     * _localFieldCount.
     */
    protected AdapterOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
         , Button btnOrderList
         , android.widget.ImageView ivOrderListServiceIcon
         , com.renvenix.golo3.widget.RoundImageView ivOrderListUsericon
         , TextView tvOrderListCarinfo
         , TextView tvOrderListServiceItem
         , TextView tvOrderListStatus
         , TextView tvOrderListTime
         , TextView tvOrderListUsername
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOrderList = btnOrderList;
        this.ivOrderListServiceIcon = ivOrderListServiceIcon;
        this.ivOrderListUsericon = ivOrderListUsericon;
        this.tvOrderListCarinfo = tvOrderListCarinfo;
        this.tvOrderListServiceItem = tvOrderListServiceItem;
        this.tvOrderListStatus = tvOrderListStatus;
        this.tvOrderListTime = tvOrderListTime;
        this.tvOrderListUsername = tvOrderListUsername;
    }
        @NonNull
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. Either way the returned binding is
        // typed to this class.
        return ViewDataBinding.<AdapterOrderListBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_order_list, root, attachToRoot, component);
    }
        @NonNull
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attachment, so the caller adds the returned root view to a
        // container itself.
        return ViewDataBinding.<AdapterOrderListBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_order_list, null, false, component);
    }
        @NonNull
    public static AdapterOrderListBinding bind(@NonNull View view) {
        // Uses the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of adapter_order_list for the cast to this type to hold.
        return (AdapterOrderListBinding)bind(component, view, com.renvenix.x431.diag.R.layout.adapter_order_list);
    }
}
