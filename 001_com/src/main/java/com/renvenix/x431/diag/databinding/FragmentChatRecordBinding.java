/*
 * Holds the chat record fragment's RecyclerView and a plain View named viewLoad, plus static
 * factories tied to R.layout.fragment_chat_record. Overloads without a component pass
 * DataBindingUtil's default component to the explicit-component versions. Those either inflate
 * through ViewDataBinding.inflateInternal or look up the binding of an existing view through
 * ViewDataBinding.bind. The concrete subclass supplies both views from its bindings array.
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

public abstract class FragmentChatRecordBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChatRecord;
    /**
     * Typed only as View, so methods of a specific widget subclass need a cast.
     */
    @NonNull
    public final View viewLoad;
    protected FragmentChatRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvChatRecord
        , View viewLoad
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvChatRecord = rvChatRecord;
        this.viewLoad = viewLoad;
    }
    @NonNull
    public static FragmentChatRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params to the inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChatRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChatRecordBinding>inflateInternal(inflater, R.layout.fragment_chat_record, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChatRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave the returned root detached.
        return ViewDataBinding.<FragmentChatRecordBinding>inflateInternal(inflater, R.layout.fragment_chat_record, null, false, component);
    }
    public static FragmentChatRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from fragment_chat_record.
        return (FragmentChatRecordBinding)bind(component, view, R.layout.fragment_chat_record);
    }
}
