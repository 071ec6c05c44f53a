/*
 * Collects the ten view handles of the home order list fragment layout and offers static factories
 * bound to R.layout.fragment_home_order_list. The handles include a SmartRefreshLayout, the
 * rvOrderList RecyclerView, a load view, and a ConstraintLayout, Button and TextView named for an
 * unfinished order. The inflate overloads without a component supply DataBindingUtil's default and
 * delegate to the component versions, which inflate through ViewDataBinding.inflateInternal. bind
 * resolves an existing view the same way. A subclass must pass all ten views to the constructor in
 * its parameter order.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentHomeOrderListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnEntryOrderlist;
    @NonNull
    public final android.widget.Button btnOrderUnfinish;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clOrderUnfinish;
    @NonNull
    public final android.widget.ImageView ivOrderServiceIcon;
    /**
     * Typed with SmartRefreshLayout from the com.scwang.smartrefresh library, so this binding
     * needs that library present.
     */
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout rlSmartRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOrderList;
    @NonNull
    public final android.widget.TextView tvOrderCarinfo;
    @NonNull
    public final android.widget.TextView tvOrderServiceItem;
    @NonNull
    public final android.widget.TextView tvOrderUnfinishTitle;
    /**
     * A plain View handle; no widget type is implied.
     */
    @NonNull
    public final View viewLoad;
    /**
     * The ten view arguments follow _localFieldCount in field order. Swapping two of the same
     * type, such as the two Buttons or the three TextViews, would still compile but would wire the
     * wrong views.
     */
    protected FragmentHomeOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnEntryOrderlist
        , android.widget.Button btnOrderUnfinish
        , androidx.constraintlayout.widget.ConstraintLayout clOrderUnfinish
        , android.widget.ImageView ivOrderServiceIcon
        , com.scwang.smartrefresh.layout.SmartRefreshLayout rlSmartRefresh
        , androidx.recyclerview.widget.RecyclerView rvOrderList
        , android.widget.TextView tvOrderCarinfo
        , android.widget.TextView tvOrderServiceItem
        , android.widget.TextView tvOrderUnfinishTitle
        , View viewLoad
        ) {
        // The superclass is set up before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEntryOrderlist = btnEntryOrderlist;
        this.btnOrderUnfinish = btnOrderUnfinish;
        this.clOrderUnfinish = clOrderUnfinish;
        this.ivOrderServiceIcon = ivOrderServiceIcon;
        this.rlSmartRefresh = rlSmartRefresh;
        this.rvOrderList = rvOrderList;
        this.tvOrderCarinfo = tvOrderCarinfo;
        this.tvOrderServiceItem = tvOrderServiceItem;
        this.tvOrderUnfinishTitle = tvOrderUnfinishTitle;
        this.viewLoad = viewLoad;
    }
    @NonNull
    public static FragmentHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_home_order_list; attachToRoot decides whether the tree is
        // added to root or only takes its layout params.
        return ViewDataBinding.<FragmentHomeOrderListBinding>inflateInternal(inflater, R.layout.fragment_home_order_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeOrderListBinding>inflateInternal(inflater, R.layout.fragment_home_order_list, null, false, component);
    }
    public static FragmentHomeOrderListBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component for the lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_home_order_list.
        return (FragmentHomeOrderListBinding)bind(component, view, R.layout.fragment_home_order_list);
    }
}
