/*
 * Holds the fifteen typed views of the T-code exchange layout and the factories that inflate or
 * bind it. The inflate overloads supply the default binding component when none is given, then
 * call inflateInternal with fragment_remote_tcode_exchange. bind wraps a view that has already
 * been inflated from that layout. The implementation class in this document passes the layout
 * root, slot 0, as vfTcode, so that field is the same view the binding keeps as its root. Each
 * field is final and is set once, after the parent constructor has run.
 */
package com.renvenix.x431.diag.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;

@SuppressLint({"RestrictedApi", "UnknownNullness"})
public abstract class FragmentRemoteTcodeExchangeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnExchange;
    @NonNull
    public final Button btnResult;
    // The implementation casts slot 2 to ClearEditText, so the et_tcode_number view must be of
    // that class or the cast throws ClassCastException.
    @NonNull
    public final ClearEditText etTcodeNumber;
    @NonNull
    public final ImageView ivTcodeAd;
    @NonNull
    public final ImageView ivTcodeExchangeResult;
    @NonNull
    public final ImageView ivTcodeHint;
    @NonNull
    public final RelativeLayout rlTcodeExchangeSuccess;
    @NonNull
    public final TextView tvTcodeCombo;
    @NonNull
    public final TextView tvTcodeComboTimelimit;
    @NonNull
    public final TextView tvTcodeComboTimelimitTitle;
    @NonNull
    public final TextView tvTcodeComboTitle;
    @NonNull
    public final TextView tvTcodeExchangeFail;
    @NonNull
    public final TextView tvTcodeExchangeResult;
    @NonNull
    public final TextView tvTcodeExchangeTitle;
    // This is the root view, which mapBindings places in slot 0.
    @NonNull
    public final ViewFlipper vfTcode;
    // The implementation passes views in this exact order. Reordering the parameters without
    // changing the caller would put views in the wrong fields or make a cast fail.
    protected FragmentRemoteTcodeExchangeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnExchange, Button btnResult, ClearEditText etTcodeNumber,
        ImageView ivTcodeAd, ImageView ivTcodeExchangeResult, ImageView ivTcodeHint,
        RelativeLayout rlTcodeExchangeSuccess, TextView tvTcodeCombo,
        TextView tvTcodeComboTimelimit, TextView tvTcodeComboTimelimitTitle,
        TextView tvTcodeComboTitle, TextView tvTcodeExchangeFail, TextView tvTcodeExchangeResult,
        TextView tvTcodeExchangeTitle, ViewFlipper vfTcode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExchange = btnExchange;
        this.btnResult = btnResult;
        this.etTcodeNumber = etTcodeNumber;
        this.ivTcodeAd = ivTcodeAd;
        this.ivTcodeExchangeResult = ivTcodeExchangeResult;
        this.ivTcodeHint = ivTcodeHint;
        this.rlTcodeExchangeSuccess = rlTcodeExchangeSuccess;
        this.tvTcodeCombo = tvTcodeCombo;
        this.tvTcodeComboTimelimit = tvTcodeComboTimelimit;
        this.tvTcodeComboTimelimitTitle = tvTcodeComboTimelimitTitle;
        this.tvTcodeComboTitle = tvTcodeComboTitle;
        this.tvTcodeExchangeFail = tvTcodeExchangeFail;
        this.tvTcodeExchangeResult = tvTcodeExchangeResult;
        this.tvTcodeExchangeTitle = tvTcodeExchangeTitle;
        this.vfTcode = vfTcode;
    }

    // As with LayoutInflater, root gives the layout parameters and becomes the parent only when
    // attachToRoot is true.
    @NonNull
    public static FragmentRemoteTcodeExchangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteTcodeExchangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflateInternal to this type, with the layout id fixing which layout
        // is inflated.
        return (FragmentRemoteTcodeExchangeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_tcode_exchange, root, attachToRoot, component);
    }

    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy.
    @NonNull
    public static FragmentRemoteTcodeExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRemoteTcodeExchangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentRemoteTcodeExchangeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote_tcode_exchange, null, false, component);
    }

    // For a view already inflated from this layout, using the default binding component.
    public static FragmentRemoteTcodeExchangeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRemoteTcodeExchangeBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentRemoteTcodeExchangeBinding)bind(component, view, R.layout.fragment_remote_tcode_exchange);
    }
}
