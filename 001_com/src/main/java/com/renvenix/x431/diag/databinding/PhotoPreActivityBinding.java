/*
 * Gives typed access to the views of the photo_pre_activity layout: its root RelativeLayout and
 * the ViewPager inside it, each held in a final field that the concrete subclass fills once
 * through the protected constructor. The overloads without a component argument add
 * DataBindingUtil's default component and delegate to the deprecated Object-typed overloads. Those
 * pass the photo_pre_activity layout id to ViewDataBinding, so callers get the generated subclass
 * back cast to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;

public abstract class PhotoPreActivityBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootview;
    @NonNull
    public final ViewPager viewPager;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; both views arrive
     * already found in the inflated tree.
     */
    protected PhotoPreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootview
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootview = rootview;
        this.viewPager = viewPager;
    }
    @NonNull
    public static PhotoPreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PhotoPreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: root supplies layout parameters,
        // and true adds the inflated view to it.
        return ViewDataBinding.<PhotoPreActivityBinding>inflateInternal(inflater, R.layout.photo_pre_activity, root, attachToRoot, component);
    }
    @NonNull
    public static PhotoPreActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PhotoPreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view is built detached and gets no layout parameters
        // from a container.
        return ViewDataBinding.<PhotoPreActivityBinding>inflateInternal(inflater, R.layout.photo_pre_activity, null, false, component);
    }
    public static PhotoPreActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static PhotoPreActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated photo_pre_activity layout,
        // since the lookup goes by that layout id.
        return (PhotoPreActivityBinding)bind(component, view, R.layout.photo_pre_activity);
    }
}
