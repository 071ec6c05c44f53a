/*
 * Holds seventeen views of the view_remote_shopinfo layout as final public fields. Besides
 * platform and ConstraintLayout views, these include an IconButton, a CircleImageView, a
 * LabelsView and a ConstraintLayout Group. inflate creates a new tree, and bind wraps an existing
 * one. The overloads without a component forward DataBindingUtil's default component to the
 * deprecated overloads, which call the base class with the layout id. The constructor is
 * protected, so code outside the package or its subclasses reaches these fields only through the
 * returned binding.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.im.widget.CircleImageView;
import com.renvenix.x431.diag.R;
import com.donkingliang.labels.LabelsView;
import com.renvenix.x431pro.widget.button.IconButton;

public abstract class ViewRemoteShopinfoBinding extends ViewDataBinding {
    @NonNull
    public final IconButton btnTochatNew;
    @NonNull
    public final Button btnTochatVideo;
    @NonNull
    public final Button btnTochatVoice;
    @NonNull
    public final ConstraintLayout clRemoteShopinfoItem;
    /**
     * A Group has no children of its own. It applies visibility and elevation to the views it
     * references in the same ConstraintLayout, so changing its visibility changes all of those
     * views together.
     */
    @NonNull
    public final Group groupTochat;
    @NonNull
    public final CircleImageView ivShopIcon;
    @NonNull
    public final ImageView ivShopOrderRank;
    @NonNull
    public final LinearLayout llTochat;
    @NonNull
    public final LabelsView lvCarBranch;
    @NonNull
    public final TextView tvGoodFeedback;
    @NonNull
    public final TextView tvGoodFeedbackTip;
    @NonNull
    public final TextView tvServiceNum;
    @NonNull
    public final TextView tvServiceNumTip;
    @NonNull
    public final TextView tvShopLocation;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvShopTag;
    @NonNull
    public final TextView tvTochat;

    /**
     * Takes the seventeen views in field order and stores each one once. Many share the TextView
     * type, so two swapped arguments would still compile but would point fields at the wrong
     * views.
     */
    protected ViewRemoteShopinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IconButton btnTochatNew, Button btnTochatVideo, Button btnTochatVoice,
        ConstraintLayout clRemoteShopinfoItem, Group groupTochat, CircleImageView ivShopIcon,
        ImageView ivShopOrderRank, LinearLayout llTochat, LabelsView lvCarBranch,
        TextView tvGoodFeedback, TextView tvGoodFeedbackTip, TextView tvServiceNum,
        TextView tvServiceNumTip, TextView tvShopLocation, TextView tvShopName, TextView tvShopTag,
        TextView tvTochat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTochatNew = btnTochatNew;
        this.btnTochatVideo = btnTochatVideo;
        this.btnTochatVoice = btnTochatVoice;
        this.clRemoteShopinfoItem = clRemoteShopinfoItem;
        this.groupTochat = groupTochat;
        this.ivShopIcon = ivShopIcon;
        this.ivShopOrderRank = ivShopOrderRank;
        this.llTochat = llTochat;
        this.lvCarBranch = lvCarBranch;
        this.tvGoodFeedback = tvGoodFeedback;
        this.tvGoodFeedbackTip = tvGoodFeedbackTip;
        this.tvServiceNum = tvServiceNum;
        this.tvServiceNumTip = tvServiceNumTip;
        this.tvShopLocation = tvShopLocation;
        this.tvShopName = tvShopName;
        this.tvShopTag = tvShopTag;
        this.tvTochat = tvTochat;
    }

    @NonNull
    public static ViewRemoteShopinfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root. With false, root only lends its
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteShopinfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed to inflateInternal determines the binding class it creates, which
        // is then cast to this type.
        return ViewDataBinding.<ViewRemoteShopinfoBinding>inflateInternal(inflater, R.layout.view_remote_shopinfo, root, attachToRoot         , component);
    }
    @NonNull
    public static ViewRemoteShopinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteShopinfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false leave the inflated root detached and without layout parameters
        // from a container.
        return ViewDataBinding.<ViewRemoteShopinfoBinding>inflateInternal(inflater, R.layout.view_remote_shopinfo, null, false        , component);
    }
    @NonNull
    public static ViewRemoteShopinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewRemoteShopinfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from view_remote_shopinfo, the layout id given to
        // bind.
        return (ViewRemoteShopinfoBinding)bind(component, view, R.layout.view_remote_shopinfo);
    }
}
