/*
 * Abstract data binding for activity_lang_set, exposing a fragment container, a FrameLayout named
 * linearBottom and the TextView tvNext. The inflate and bind factories come in pairs. Each
 * overload without a component supplies DataBindingUtil's default component to its deprecated
 * twin, which passes the layout id to ViewDataBinding and casts the result.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityLangSetBinding extends ViewDataBinding {
    public final FrameLayout flFragmentContainer;
    public final FrameLayout linearBottom;
    public final TextView tvNext;

    /**
     * The subclass passes linearBottom from slot 0, so despite its name it is the layout's root
     * FrameLayout.
     */
    protected ActivityLangSetBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flFragmentContainer, FrameLayout linearBottom, TextView tvNext) {
        super(bindingComponent, root, localFieldCount);
        this.flFragmentContainer = flFragmentContainer;
        this.linearBottom = linearBottom;
        this.tvNext = tvNext;
    }

    public static ActivityLangSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLangSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root only supplies layout parameters unless attachToRoot is true.
        return (ActivityLangSetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_lang_set, root, attachToRoot, component);
    }

    public static ActivityLangSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLangSetBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent leaves the inflated root detached and without parent layout parameters.
        return (ActivityLangSetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_lang_set, (ViewGroup) null, false, component);
    }

    public static ActivityLangSetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLangSetBinding bind(View view, Object component) {
        // Wraps an existing view inflated from activity_lang_set rather than inflating a new one.
        return (ActivityLangSetBinding) bind(component, view, R.layout.activity_lang_set);
    }
}
