/*
 * Holds the three typed views of the T-code exchange record layout: a SmartRefreshLayout, a
 * RecyclerView and a plain View. It also provides the factories that produce a binding for
 * fragment_remote_tcode_exchange_record. Each inflate overload supplies the default binding
 * component when none is given, then calls inflateInternal with that layout id. The bind overloads
 * wrap a view that has already been inflated from the same layout.
 */
package com.renvenix.x431.diag.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressLint({"RestrictedApi", "UnknownNullness"})
public abstract class FragmentRemoteTcodeExchangeRecordBinding extends ViewDataBinding {
    @NonNull
    public final SmartRefreshLayout rlSmartRefresh;
    @NonNull
    public final RecyclerView rvTcodeRecord;
    // Typed only as View, so callers need a cast to use methods of any subclass.
    @NonNull
    public final View viewLoad;
    // The views arrive already cast, and each is stored once after the parent constructor runs.
    protected FragmentRemoteTcodeExchangeRecordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SmartRefreshLayout rlSmartRefresh, RecyclerView rvTcodeRecord,
        View viewLoad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlSmartRefresh = rlSmartRefresh;
        this.rvTcodeRecord = rvTcodeRecord;
        this.viewLoad = viewLoad;
    }

    // As with LayoutInflater, root gives the layout parameters and becomes the parent only when
    // attachToRoot is true.
    @NonNull
    public static FragmentRemoteTcodeExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteTcodeExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentRemoteTcodeExchangeRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_tcode_exchange_record, root, attachToRoot, component);
    }

    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy.
    @NonNull
    public static FragmentRemoteTcodeExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteTcodeExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentRemoteTcodeExchangeRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_tcode_exchange_record, null, false, component);
    }

    // For a view already inflated from this layout; the result is cast to this binding type.
    public static FragmentRemoteTcodeExchangeRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRemoteTcodeExchangeRecordBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentRemoteTcodeExchangeRecordBinding)bind(component, view, R.layout.fragment_remote_tcode_exchange_record);
    }
}
