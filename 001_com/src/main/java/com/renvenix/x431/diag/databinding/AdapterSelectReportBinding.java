/*
 * Declares the typed view fields for the report row layout, a CheckBox and four TextViews, and the
 * static factories that create the binding. Each inflate and bind overload routes to a
 * ViewDataBinding helper with the adapter_select_report layout id. The short forms fill in
 * DataBindingUtil's default component. The concrete subclass hands in the views once, and they are
 * kept in final fields.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterSelectReportBinding  extends  ViewDataBinding{

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView tvReportCarinfo;
    @NonNull
    public final TextView tvReportTime;
    @NonNull
    public final TextView tvReportType;
    @NonNull
    public final TextView tvReportVin;

    /**
     * Parameters run alphabetically by field, not in layout slot order.
     * AdapterSelectReportBindingImpl maps its bindings array to this order and passes 0 observable
     * fields.
     */
    protected AdapterSelectReportBinding(Object _bindingComponent, View _root, int _localFieldCount
         , CheckBox checkbox
         , TextView tvReportCarinfo
         , TextView tvReportTime
         , TextView tvReportType
         , TextView tvReportVin
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.tvReportCarinfo = tvReportCarinfo;
        this.tvReportTime = tvReportTime;
        this.tvReportType = tvReportType;
        this.tvReportVin = tvReportVin;
    }
        @NonNull
    public static AdapterSelectReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterSelectReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the result is not added to root, which then only supplies layout
        // parameters.
        return ViewDataBinding.<AdapterSelectReportBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_select_report, root, attachToRoot, component);
    }
        @NonNull
    public static AdapterSelectReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterSelectReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attachment, so the caller places the returned root view
        // itself.
        return ViewDataBinding.<AdapterSelectReportBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.adapter_select_report, null, false, component);
    }
        @NonNull
    public static AdapterSelectReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static AdapterSelectReportBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view that is the root of adapter_select_report, since the result is cast
        // to this type.
        return (AdapterSelectReportBinding)bind(component, view, com.renvenix.x431.diag.R.layout.adapter_select_report);
    }

}
