/*
 * Abstract binding for the activity_order_applydrawback layout that holds three ClearEditText
 * inputs and a NoScrollGridView as public final fields. Callers get an instance from the static
 * inflate or bind factories, all of which end in inflateInternal or bind with that layout id. The
 * shorter overloads fill in the default component. The concrete subclass passes the views it finds
 * to the protected constructor.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.NoScrollGridView;

public abstract class ActivityOrderApplydrawbackBinding extends ViewDataBinding {
    public final ClearEditText drawBackShouming;
    public final ClearEditText drawbackPrice;
    /**
     * Grid found under the gd_images id; the constructor sets it once and it never changes.
     */
    public final NoScrollGridView gdImages;
    public final ClearEditText tuikuanReason;

    /**
     * Stores the views exactly as given; the subclass decides which mapped slot feeds each
     * parameter.
     */
    protected ActivityOrderApplydrawbackBinding(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText drawBackShouming, ClearEditText drawbackPrice, NoScrollGridView gdImages, ClearEditText tuikuanReason) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawBackShouming = drawBackShouming;
        this.drawbackPrice = drawbackPrice;
        this.gdImages = gdImages;
        this.tuikuanReason = tuikuanReason;
    }

    public static ActivityOrderApplydrawbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderApplydrawbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_order_applydrawback under root, and attaches the result only if
        // attachToRoot is true.
        return (ActivityOrderApplydrawbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_applydrawback, root, attachToRoot, component);
    }

    public static ActivityOrderApplydrawbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderApplydrawbackBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent and no attachment, so the caller adds the returned root view to a
        // hierarchy.
        return (ActivityOrderApplydrawbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_applydrawback, null, false, component);
    }

    public static ActivityOrderApplydrawbackBinding bind(View view) {
        // Uses DataBindingUtil's default component when binding an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderApplydrawbackBinding bind(View view, Object component) {
        // The cast assumes view is the root of an activity_order_applydrawback layout.
        return (ActivityOrderApplydrawbackBinding) bind(component, view, R.layout.activity_order_applydrawback);
    }
}
