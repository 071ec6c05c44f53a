/*
 * Declares the view handles for the video call dialog layout (a title TextView and cancel and
 * confirm Buttons) and the static entry points that create them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_video_call. Both bind overloads resolve an
 * existing view through ViewDataBinding.bind. A concrete subclass fills the three fields from its
 * bindings array.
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

public abstract class DialogVideoCallBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.TextView title;
    protected DialogVideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCancel
        , android.widget.Button btnConfirm
        , android.widget.TextView title
        ) {
        // The views arrive already found and cast, and the final fields keep them fixed for the
        // life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.title = title;
    }
    @NonNull
    public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component; with attachToRoot true the inflated tree
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Marked deprecated, but the component-less overloads still delegate here.
        return ViewDataBinding.<DialogVideoCallBinding>inflateInternal(inflater, R.layout.dialog_video_call, root, attachToRoot, component);
    }
    @NonNull
    public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout params of the root element are not applied and the view comes
        // back unattached.
        return ViewDataBinding.<DialogVideoCallBinding>inflateInternal(inflater, R.layout.dialog_video_call, null, false, component);
    }
    public static DialogVideoCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogVideoCallBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_video_call, so the binding found for
        // it is of this type.
        return (DialogVideoCallBinding)bind(component, view, R.layout.dialog_video_call);
    }
}
