/*
 * Declares the public face of the order-detail base layout binding: a LinearLayout plus four
 * bindings of included layouts, all final and set once by the constructor. Callers get an instance
 * through the static inflate or bind factories, each of which resolves the layout
 * fragment_order_detail_base and lets the data binding library build the concrete subclass. The
 * overloads without a component argument supply DataBindingUtil's default component and forward to
 * the deprecated ones that take it explicitly.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llOrderDetail;
    @NonNull
    public final OrderDetailBasicContentMessageBinding orderDetailBase;
    @NonNull
    public final OrderDetailHeadStatusMessageBinding orderDetailHeadStatus;
    @NonNull
    public final OrderDetailOrderMessageBinding orderDetailOrderinfo;
    @NonNull
    public final RemoteDiagnoseListBinding orderDetailShopsdata;
    /**
     * Subclasses pass in the views and child bindings they found while mapping the tree. This
     * constructor only stores them, after the base class has recorded the root and the local field
     * count.
     */
    protected FragmentOrderDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llOrderDetail
        , OrderDetailBasicContentMessageBinding orderDetailBase
        , OrderDetailHeadStatusMessageBinding orderDetailHeadStatus
        , OrderDetailOrderMessageBinding orderDetailOrderinfo
        , RemoteDiagnoseListBinding orderDetailShopsdata
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOrderDetail = llOrderDetail;
        this.orderDetailBase = orderDetailBase;
        this.orderDetailHeadStatus = orderDetailHeadStatus;
        this.orderDetailOrderinfo = orderDetailOrderinfo;
        this.orderDetailShopsdata = orderDetailShopsdata;
    }
    @NonNull
    public static FragmentOrderDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; a null root leaves it
        // detached.
        return ViewDataBinding.<FragmentOrderDetailBaseBinding>inflateInternal(inflater, R.layout.fragment_order_detail_base, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.<FragmentOrderDetailBaseBinding>inflateInternal(inflater, R.layout.fragment_order_detail_base, null, false, component);
    }
    @NonNull
    public static FragmentOrderDetailBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an already inflated fragment_order_detail_base tree. The
        // library looks up the binding for that layout id, and the result is cast to this type.
        return (FragmentOrderDetailBaseBinding)bind(component, view, R.layout.fragment_order_detail_base);
    }
}
