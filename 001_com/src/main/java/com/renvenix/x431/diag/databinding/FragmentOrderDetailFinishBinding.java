/*
 * Abstract typed binding for the fragment_order_detail_finish layout, exposing the included
 * OrderDetailServiceCommentBinding. Static factories inflate or bind that layout. Each
 * non-deprecated factory supplies DataBindingUtil's default component and calls its deprecated
 * twin. The twin passes the layout id to ViewDataBinding, which builds the concrete binding, and
 * the view-only bind casts the result to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderDetailFinishBinding extends ViewDataBinding {
    /**
     * Binding of the included comment layout; its changes are observed by the concrete subclass as
     * local field 0.
     */
    public final OrderDetailServiceCommentBinding orderDetailComment;

    protected FragmentOrderDetailFinishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OrderDetailServiceCommentBinding orderDetailComment
        ) {
        // _localFieldCount is the number of observed fields the subclass tracks, and
        // FragmentOrderDetailFinishBindingImpl passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.orderDetailComment = orderDetailComment;
    }
    public static FragmentOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root still supplies layout params for the new view, but the
        // view is not added to it.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailFinishBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent here, so the new root gets no container layout params and is not
        // attached.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailFinishBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish, null, false, component);
    }
    public static FragmentOrderDetailFinishBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOrderDetailFinishBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an inflated fragment_order_detail_finish layout for
        // the lookup and cast to yield this type.
        return (FragmentOrderDetailFinishBinding)bind(component, view, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish);
    }
}
