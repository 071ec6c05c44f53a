/*
 * Abstract data binding for the activity_conversation_list layout, exposing its single FrameLayout
 * container. Callers get an instance through inflate or bind. Each overload without a component
 * forwards to its deprecated twin with DataBindingUtil's default component. Those twins hand the
 * layout id to ViewDataBinding and cast the result to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class ActivityConversationListBinding extends ViewDataBinding {
    public final FrameLayout flImContainer;

    /**
     * Receives the container view already located by the subclass; localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ActivityConversationListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flImContainer) {
        super(bindingComponent, root, localFieldCount);
        this.flImContainer = flImContainer;
    }

    public static ActivityConversationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConversationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (ActivityConversationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_conversation_list, root, attachToRoot, component);
    }

    public static ActivityConversationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConversationListBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false leave the inflated root detached and without parent layout
        // parameters.
        return (ActivityConversationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_conversation_list, (ViewGroup) null, false, component);
    }

    public static ActivityConversationListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConversationListBinding bind(View view, Object component) {
        // Wraps a view already inflated from activity_conversation_list instead of inflating a new
        // one.
        return (ActivityConversationListBinding) bind(component, view, R.layout.activity_conversation_list);
    }
}
