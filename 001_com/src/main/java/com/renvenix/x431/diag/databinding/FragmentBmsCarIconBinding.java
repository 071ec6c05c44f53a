/*
 * Exposes the single RecyclerView of the fragment_bms_car_icon layout and the static factories
 * that build or look up its binding. The inflate overloads without a component fill in
 * DataBindingUtil's default and delegate to the overloads that take an explicit component. Those
 * call ViewDataBinding.inflateInternal with this layout's id. bind does the matching lookup for a
 * view that already exists.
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

public abstract class FragmentBmsCarIconBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    protected FragmentBmsCarIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rv
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }
    @NonNull
    public static FragmentBmsCarIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBmsCarIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_bms_car_icon and returns the binding produced for it, typed
        // by the generic argument.
        return ViewDataBinding.<FragmentBmsCarIconBinding>inflateInternal(inflater, R.layout.fragment_bms_car_icon, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBmsCarIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends up with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBmsCarIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentBmsCarIconBinding>inflateInternal(inflater, R.layout.fragment_bms_car_icon, null, false, component);
    }
    public static FragmentBmsCarIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBmsCarIconBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up, or creates, the binding for a view already inflated from this layout; the cast
        // depends on that layout match.
        return (FragmentBmsCarIconBinding)bind(component, view, R.layout.fragment_bms_car_icon);
    }
}
