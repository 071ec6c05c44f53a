/*
 * Abstract binding for the activity_order_all_information layout that exposes the layout's refresh
 * container and order list as public fields. Every static inflate and bind factory ends in
 * inflateInternal or bind with that layout id. The overloads without a component argument fill in
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityOrderAllInformationBinding extends ViewDataBinding {
    /**
     * Refresh wrapper around the order list; the constructor sets it once and it never changes.
     */
    public final SmartRefreshLayout rlSmartRefresh;
    public final RecyclerView rvOrderData;

    /**
     * Stores the views exactly as given; the subclass decides which mapped view feeds each
     * parameter.
     */
    protected ActivityOrderAllInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout rlSmartRefresh, RecyclerView rvOrderData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlSmartRefresh = rlSmartRefresh;
        this.rvOrderData = rvOrderData;
    }

    public static ActivityOrderAllInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderAllInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityOrderAllInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_all_information, root, attachToRoot, component);
    }

    public static ActivityOrderAllInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderAllInformationBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (ActivityOrderAllInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_all_information, null, false, component);
    }

    public static ActivityOrderAllInformationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderAllInformationBinding bind(View view, Object component) {
        // Returns the binding for a view already inflated from activity_order_all_information; the
        // cast assumes the view came from that layout.
        return (ActivityOrderAllInformationBinding) bind(component, view, R.layout.activity_order_all_information);
    }
}
