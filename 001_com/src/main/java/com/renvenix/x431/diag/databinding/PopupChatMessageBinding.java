/*
 * Gives typed access to the popup_chat_message layout, which exposes one RecyclerView in a final
 * field that the concrete subclass fills once through the protected constructor. The overloads
 * without a component argument add DataBindingUtil's default component and delegate to the
 * deprecated Object-typed overloads. Those pass the popup_chat_message layout id to
 * ViewDataBinding, which builds the generated subclass and returns it cast to this type.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class PopupChatMessageBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvChatMessage;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the list arrives
     * already found in the inflated tree.
     */
    protected PopupChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvChatMessage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvChatMessage = rvChatMessage;
    }
    @NonNull
    public static PopupChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: root supplies layout parameters,
        // and true adds the inflated view to it.
        return ViewDataBinding.<PopupChatMessageBinding>inflateInternal(inflater, R.layout.popup_chat_message, root, attachToRoot, component);
    }
    @NonNull
    public static PopupChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static PopupChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false builds the popup content detached, with no layout parameters
        // from a container.
        return ViewDataBinding.<PopupChatMessageBinding>inflateInternal(inflater, R.layout.popup_chat_message, null, false, component);
    }
    public static PopupChatMessageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static PopupChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated popup_chat_message layout,
        // since the lookup goes by that layout id.
        return (PopupChatMessageBinding)bind(component, view, R.layout.popup_chat_message);
    }
}
