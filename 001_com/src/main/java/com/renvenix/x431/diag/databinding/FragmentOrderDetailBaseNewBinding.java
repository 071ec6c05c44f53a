/*
 * Declares the public face of the newer order-detail layout binding, which exposes a LinearLayout
 * container and a StepView and nothing else. Static inflate and bind factories resolve the layout
 * fragment_order_detail_base_new through the data binding library. The overloads that take no
 * component pass DataBindingUtil's default one to the deprecated overloads that accept it.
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
import com.evnodex.module.remote.widget.StepView;

public abstract class FragmentOrderDetailBaseNewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llOrderDetail;
    @NonNull
    public final StepView stepView;
    /**
     * Only stores the two views found by the subclass; the base constructor has already taken the
     * root and the local field count.
     */
    protected FragmentOrderDetailBaseNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llOrderDetail
        , StepView stepView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOrderDetail = llOrderDetail;
        this.stepView = stepView;
    }
    @NonNull
    public static FragmentOrderDetailBaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; a null root leaves it detached.
        return ViewDataBinding.<FragmentOrderDetailBaseNewBinding>inflateInternal(inflater, R.layout.fragment_order_detail_base_new, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailBaseNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<FragmentOrderDetailBaseNewBinding>inflateInternal(inflater, R.layout.fragment_order_detail_base_new, null, false, component);
    }
    @NonNull
    public static FragmentOrderDetailBaseNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailBaseNewBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated fragment_order_detail_base_new tree, since the
        // library picks the binding by that layout id before the result is cast.
        return (FragmentOrderDetailBaseNewBinding)bind(component, view, R.layout.fragment_order_detail_base_new);
    }
}
