/*
 * Declares the typed views of the remote order waiting layout and the static factories that
 * produce a binding for it. Each inflate overload supplies the default binding component when none
 * is given, then calls inflateInternal with the fragment_remote_order_waiting layout id. The bind
 * overloads do the same for a view that has already been inflated. The constructor stores each
 * view once in a final field, so the fields never change for the life of the binding.
 */
package com.renvenix.x431.diag.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/**
 * RestrictedApi is suppressed for the calls to ViewDataBinding.inflateInternal and the
 * three-argument bind.
 */
@SuppressLint({"RestrictedApi", "UnknownNullness"})
public abstract class FragmentRemoteOrderWaitingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancelOrder;
    @NonNull
    public final Button btnEditOrder;
    @NonNull
    public final ProgressBar progressbarWaiting;
    @NonNull
    public final TextView tvOrderDetailStatusDesc;
    @NonNull
    public final TextView tvOrderDetailStatusTitle;
    @NonNull
    public final TextView tvWaitingTime;
    @NonNull
    public final TextView tvWaitingTimeTitle;
    // The implementation class in this document passes views already cast, in exactly this
    // parameter order, with a local field count of 0.
    protected FragmentRemoteOrderWaitingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnCancelOrder, Button btnEditOrder,
        ProgressBar progressbarWaiting, TextView tvOrderDetailStatusDesc,
        TextView tvOrderDetailStatusTitle, TextView tvWaitingTime, TextView tvWaitingTimeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelOrder = btnCancelOrder;
        this.btnEditOrder = btnEditOrder;
        this.progressbarWaiting = progressbarWaiting;
        this.tvOrderDetailStatusDesc = tvOrderDetailStatusDesc;
        this.tvOrderDetailStatusTitle = tvOrderDetailStatusTitle;
        this.tvWaitingTime = tvWaitingTime;
        this.tvWaitingTimeTitle = tvWaitingTimeTitle;
    }

    // As with LayoutInflater, root supplies layout parameters and becomes the parent only when
    // attachToRoot is true.
    @NonNull
    public static FragmentRemoteOrderWaitingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteOrderWaitingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentRemoteOrderWaitingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_order_waiting, root, attachToRoot, component);
    }

    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy.
    @NonNull
    public static FragmentRemoteOrderWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteOrderWaitingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentRemoteOrderWaitingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_order_waiting, null, false, component);
    }

    // For a view already inflated from this layout; the result is cast to this binding type.
    public static FragmentRemoteOrderWaitingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRemoteOrderWaitingBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentRemoteOrderWaitingBinding)bind(component, view, R.layout.fragment_remote_order_waiting);
    }
}
