/*
 * Gives typed access to the remote_diagnose_list layout: a ConstraintLayout, a FlowLayout, a
 * RoundImageView and three TextViews, one of which has a name starting with iv. Each is a final
 * field that the concrete subclass fills once through the protected constructor. The overloads
 * without a component argument add DataBindingUtil's default component and delegate to the
 * deprecated Object-typed overloads. Those pass the remote_diagnose_list layout id to
 * ViewDataBinding, which builds the generated subclass and returns it cast to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.nex3z.flowlayout.FlowLayout;

public abstract class RemoteDiagnoseListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout enterMessage;
    @NonNull
    public final FlowLayout flSkillBrand;
    @NonNull
    public final RoundImageView ivShopIcon;
    @NonNull
    public final TextView ivShopType;
    @NonNull
    public final TextView tvShopCurrent;
    @NonNull
    public final TextView tvShopName;

    /**
     * The parameters follow field-name order, and a subclass must pass the mapped views in this
     * order; the types must match the layout's views or its casts fail.
     */
    protected RemoteDiagnoseListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout enterMessage
        , FlowLayout flSkillBrand
        , RoundImageView ivShopIcon
        , TextView ivShopType
        , TextView tvShopCurrent
        , TextView tvShopName
        ) {
        // The base class gets the component, root and count of watched fields before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.enterMessage = enterMessage;
        this.flSkillBrand = flSkillBrand;
        this.ivShopIcon = ivShopIcon;
        this.ivShopType = ivShopType;
        this.tvShopCurrent = tvShopCurrent;
        this.tvShopName = tvShopName;
    }
    @NonNull
    public static RemoteDiagnoseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static RemoteDiagnoseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: root supplies layout parameters,
        // and true adds the inflated view to it.
        return ViewDataBinding.<RemoteDiagnoseListBinding>inflateInternal(inflater, R.layout.remote_diagnose_list, root, attachToRoot, component);
    }
    @NonNull
    public static RemoteDiagnoseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static RemoteDiagnoseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false builds the item view detached, so a list adapter can attach it
        // and set its layout parameters later.
        return ViewDataBinding.<RemoteDiagnoseListBinding>inflateInternal(inflater, R.layout.remote_diagnose_list, null, false, component);
    }
    public static RemoteDiagnoseListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static RemoteDiagnoseListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated remote_diagnose_list layout,
        // since the lookup goes by that layout id.
        return (RemoteDiagnoseListBinding)bind(component, view, R.layout.remote_diagnose_list);
    }
}
