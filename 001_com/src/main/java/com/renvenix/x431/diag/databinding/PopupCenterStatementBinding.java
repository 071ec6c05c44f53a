/*
 * Gives typed access to the views of the popup_center_statement layout: a title, a WebView, a tips
 * row with a checkbox, and cancel and confirm buttons. Each is held in a final field that the
 * concrete subclass fills once through the protected constructor. The overloads without a
 * component argument add DataBindingUtil's default component and delegate to the deprecated
 * Object-typed overloads. Those pass the popup_center_statement layout id to ViewDataBinding,
 * which builds the generated subclass and returns it cast to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class PopupCenterStatementBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final CheckBox cbNextTimeHide;
    @NonNull
    public final LinearLayout llTips;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webView;

    /**
     * The parameter order is alphabetical by field name and must match the order in which the
     * subclass passes its bindings slots.
     */
    protected PopupCenterStatementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnConfirm
        , CheckBox cbNextTimeHide
        , LinearLayout llTips
        , TextView tvTitle
        , WebView webView
        ) {
        // The base class receives the component, root view and count of watched fields before the
        // view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.cbNextTimeHide = cbNextTimeHide;
        this.llTips = llTips;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
    @NonNull
    public static PopupCenterStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupCenterStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: root supplies layout parameters,
        // and true adds the inflated view to it.
        return ViewDataBinding.<PopupCenterStatementBinding>inflateInternal(inflater, R.layout.popup_center_statement, root, attachToRoot, component);
    }
    @NonNull
    public static PopupCenterStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupCenterStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false builds the popup view detached, so its layout parameters come
        // from wherever it is added later.
        return ViewDataBinding.<PopupCenterStatementBinding>inflateInternal(inflater, R.layout.popup_center_statement, null, false, component);
    }
    public static PopupCenterStatementBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static PopupCenterStatementBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated popup_center_statement layout,
        // since the lookup goes by that layout id.
        return (PopupCenterStatementBinding)bind(component, view, R.layout.popup_center_statement);
    }
}
