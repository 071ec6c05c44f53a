/*
 * Abstract typed binding for fragment_order_detail_pay, exposing the included
 * OrderDetailPaySelectMessageBinding and a tip TextView from that layout. Instances come from the
 * static factories. inflate creates the view tree from the layout id, and bind attaches to an
 * existing root view. The short overloads fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads that take it explicitly.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderDetailPayBinding extends ViewDataBinding {
    /**
     * Binding of the included layout, created along with this one when the layout is inflated or
     * bound.
     */
    public final OrderDetailPaySelectMessageBinding orderDetailPay;
    public final TextView tvPayTip;

    protected FragmentOrderDetailPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OrderDetailPaySelectMessageBinding orderDetailPay
        , TextView tvPayTip
        ) {
        // ViewDataBinding keeps the component, root and observed-field count; the two views are
        // stored next.
        super(_bindingComponent, _root, _localFieldCount);
        this.orderDetailPay = orderDetailPay;
        this.tvPayTip = tvPayTip;
    }
    public static FragmentOrderDetailPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params for the new view.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailPayBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_pay, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the returned root view is detached.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailPayBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_pay, null, false, component);
    }
    public static FragmentOrderDetailPayBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOrderDetailPayBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a fragment_order_detail_pay layout for the binding
        // lookup and cast to yield this type.
        return (FragmentOrderDetailPayBinding)bind(component, view, com.renvenix.x431.diag.R.layout.fragment_order_detail_pay);
    }
}
