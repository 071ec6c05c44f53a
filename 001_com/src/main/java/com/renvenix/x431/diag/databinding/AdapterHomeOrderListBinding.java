/*
 * Declares the typed view fields for the home order list item layout and the static entry points
 * that create them. Each inflate and bind overload ends in a ViewDataBinding helper given the
 * adapter_home_order_list layout id. The overloads without a component argument fill in
 * DataBindingUtil's default component. The concrete subclass supplies the views to the protected
 * constructor, which stores them once in final fields.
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

public abstract class AdapterHomeOrderListBinding extends ViewDataBinding{

    @NonNull
    public final Button btnOrder;
    @NonNull
    public final android.widget.ImageView ivOrderServiceIcon;
    @NonNull
    public final TextView tvOrderCarinfo;
    @NonNull
    public final TextView tvOrderServiceItem;
    @NonNull
    public final TextView tvOrderStatus;

    /**
     * _localFieldCount tells the base class how many observable fields to track.
     * AdapterHomeOrderListBindingImpl passes 0, with its views in the parameter order below.
     */
    protected AdapterHomeOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
         , Button btnOrder
         , android.widget.ImageView ivOrderServiceIcon
         , TextView tvOrderCarinfo
         , TextView tvOrderServiceItem
         , TextView tvOrderStatus
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOrder = btnOrder;
        this.ivOrderServiceIcon = ivOrderServiceIcon;
        this.tvOrderCarinfo = tvOrderCarinfo;
        this.tvOrderServiceItem = tvOrderServiceItem;
        this.tvOrderStatus = tvOrderStatus;
    }
        @NonNull
    public static AdapterHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. With a null root, no
        // parent supplies layout parameters.
        return ViewDataBinding.<AdapterHomeOrderListBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_home_order_list, root, attachToRoot, component);
    }
        @NonNull
    public static AdapterHomeOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a container itself.
        return ViewDataBinding.<AdapterHomeOrderListBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_home_order_list, null, false, component);
    }
        @NonNull
    public static AdapterHomeOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterHomeOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of adapter_home_order_list, because the general result is cast
        // to this type.
        return (AdapterHomeOrderListBinding)bind(component, view, com.renvenix.x431.diag.R.layout.adapter_home_order_list);
    }
}
