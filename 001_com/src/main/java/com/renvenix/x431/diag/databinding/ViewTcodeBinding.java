/*
 * Holds typed handles to the views of the view_tcode layout: twelve final fields, each assigned
 * once in the constructor. The inflate overloads inflate R.layout.view_tcode through
 * inflateInternal. The bind overloads attach to a view that is already inflated, using the same
 * layout id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * Because the class is abstract, a subclass such as ViewTcodeBindingImpl must look up the views
 * and supply them.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ViewTcodeBinding extends ViewDataBinding {
    /**
     * Root ConstraintLayout of the layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTcodeRoot;
    /**
     * ConstraintLayout Group, so the visibility of the views it references can be changed
     * together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupRecord;
    @NonNull
    public final android.widget.TextView tvTcodeCombo;
    @NonNull
    public final android.widget.TextView tvTcodeComboCreatetime;
    @NonNull
    public final android.widget.TextView tvTcodeComboCreatetimeTitle;
    @NonNull
    public final android.widget.TextView tvTcodeComboStatus;
    @NonNull
    public final android.widget.TextView tvTcodeComboStatusTitle;
    @NonNull
    public final android.widget.TextView tvTcodeComboTimelimit;
    @NonNull
    public final android.widget.TextView tvTcodeComboTimelimitTitle;
    @NonNull
    public final android.widget.TextView tvTcodeComboTitle;
    @NonNull
    public final android.widget.TextView tvTcodeTitle;
    @NonNull
    public final android.widget.TextView tvTcodeUserecord;

    /**
     * Views are assigned to the same-named fields in parameter order. Callers must keep this order
     * because ten parameters share the TextView type: a swap would still compile but wire the
     * wrong views.
     */
    protected ViewTcodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clTcodeRoot
            , androidx.constraintlayout.widget.Group groupRecord
            , android.widget.TextView tvTcodeCombo
            , android.widget.TextView tvTcodeComboCreatetime
            , android.widget.TextView tvTcodeComboCreatetimeTitle
            , android.widget.TextView tvTcodeComboStatus
            , android.widget.TextView tvTcodeComboStatusTitle
            , android.widget.TextView tvTcodeComboTimelimit
            , android.widget.TextView tvTcodeComboTimelimitTitle
            , android.widget.TextView tvTcodeComboTitle
            , android.widget.TextView tvTcodeTitle
            , android.widget.TextView tvTcodeUserecord
    ) {
        // The superclass is set up first; _localFieldCount tells it how many observable fields
        // this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clTcodeRoot = clTcodeRoot;
        this.groupRecord = groupRecord;
        this.tvTcodeCombo = tvTcodeCombo;
        this.tvTcodeComboCreatetime = tvTcodeComboCreatetime;
        this.tvTcodeComboCreatetimeTitle = tvTcodeComboCreatetimeTitle;
        this.tvTcodeComboStatus = tvTcodeComboStatus;
        this.tvTcodeComboStatusTitle = tvTcodeComboStatusTitle;
        this.tvTcodeComboTimelimit = tvTcodeComboTimelimit;
        this.tvTcodeComboTimelimitTitle = tvTcodeComboTimelimitTitle;
        this.tvTcodeComboTitle = tvTcodeComboTitle;
        this.tvTcodeTitle = tvTcodeTitle;
        this.tvTcodeUserecord = tvTcodeUserecord;
    }

    @NonNull
    public static ViewTcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, supplying the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewTcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters, and it may be null.
        return androidx.databinding.ViewDataBinding.<ViewTcodeBinding>inflateInternal(inflater, R.layout.view_tcode, root, attachToRoot, component);
    }
    @NonNull
    public static ViewTcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the view is inflated without a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewTcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false inflates the view detached, with no parent layout
        // parameters applied.
        return androidx.databinding.ViewDataBinding.<ViewTcodeBinding>inflateInternal(inflater, R.layout.view_tcode, null, false, component);
    }

    /**
     * Wraps a view already inflated from view_tcode, using the default component.
     */
    public static ViewTcodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTcodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.view_tcode, since that layout id
        // selects the binding.
        return (ViewTcodeBinding)bind(component, view, R.layout.view_tcode);
    }
}
