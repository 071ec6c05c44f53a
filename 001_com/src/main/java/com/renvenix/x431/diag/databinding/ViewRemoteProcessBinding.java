/*
 * Exposes the views of the remote process layout as final public fields, and offers the entry
 * points that create it. The inflate overloads build a fresh view tree, and bind wraps a tree that
 * is already inflated. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the deprecated overloads that take one explicitly. Every path therefore ends in
 * inflateInternal or bind with the view_remote_process layout id. A concrete subclass fills the
 * fields, and the root ConstraintLayout is exposed as clProcessRoot.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ViewRemoteProcessBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clProcessRoot;
    @NonNull
    public final ImageView iconSpeed;
    @NonNull
    public final TextView tvNetworkDatab;
    @NonNull
    public final TextView tvNetworkDatabTitle;
    @NonNull
    public final TextView tvNetworkDatac;
    @NonNull
    public final TextView tvNetworkDatacTitle;
    @NonNull
    public final TextView tvNetworkDelay;
    @NonNull
    public final TextView tvNetworkDelayTitle;
    @NonNull
    public final TextView tvNetworkStatus;

    /**
     * Receives the views in field order and stores each one once. The local field count goes to
     * the base class as the number of observable fields it watches.
     */
    protected ViewRemoteProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clProcessRoot, ImageView iconSpeed, TextView tvNetworkDatab,
        TextView tvNetworkDatabTitle, TextView tvNetworkDatac, TextView tvNetworkDatacTitle,
        TextView tvNetworkDelay, TextView tvNetworkDelayTitle, TextView tvNetworkStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clProcessRoot = clProcessRoot;
        this.iconSpeed = iconSpeed;
        this.tvNetworkDatab = tvNetworkDatab;
        this.tvNetworkDatabTitle = tvNetworkDatabTitle;
        this.tvNetworkDatac = tvNetworkDatac;
        this.tvNetworkDatacTitle = tvNetworkDatacTitle;
        this.tvNetworkDelay = tvNetworkDelay;
        this.tvNetworkDelayTitle = tvNetworkDelayTitle;
        this.tvNetworkStatus = tvNetworkStatus;
    }

    @NonNull
    public static ViewRemoteProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root. With false, root only supplies
        // layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here determines which binding class inflateInternal creates; the
        // result is cast to this type.
        return ViewDataBinding.<ViewRemoteProcessBinding>inflateInternal(inflater, R.layout.view_remote_process, root, attachToRoot         , component);
    }
    @NonNull
    public static ViewRemoteProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteProcessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false means the inflated root gets no layout parameters from a
        // container and is attached to nothing.
        return ViewDataBinding.<ViewRemoteProcessBinding>inflateInternal(inflater, R.layout.view_remote_process, null, false        , component);
    }
    @NonNull
    public static ViewRemoteProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteProcessBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from view_remote_process, the layout id
        // passed to bind.
        return (ViewRemoteProcessBinding)bind(component, view, R.layout.view_remote_process);
    }
}
