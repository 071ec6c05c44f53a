/*
 * Abstract binding for the activity_order_confirm layout. It exposes a comment EditText, an image
 * grid, three RatingBars, the noSatisfied, noSatisfiedSel, satisfied and satisfiedSel image views
 * with the noSatifyLl and satifyLl containers, another LinearLayout and a tag TextView. All
 * thirteen views arrive through the protected constructor from a concrete subclass and stay fixed
 * as public final fields. The static factories resolve to inflateInternal or bind with the
 * activity_order_confirm layout id, and use DataBindingUtil's default component when none is
 * given.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.NoScrollGridView;

public abstract class ActivityOrderConfirmBinding extends ViewDataBinding {
    public final EditText commentContent;
    public final NoScrollGridView gdImages;
    public final LinearLayout noSatifyLl;
    /**
     * noSatisfied and noSatisfiedSel are separate ImageViews; nothing here changes their
     * visibility or selection, so any switching between them is up to the caller.
     */
    public final ImageView noSatisfied;
    public final ImageView noSatisfiedSel;
    public final LinearLayout orderDetailServiceCommentLinear;
    /**
     * Three independent RatingBars; this binding neither reads nor writes any rating value.
     */
    public final RatingBar ratingBarExecute;
    public final RatingBar ratingBarService;
    public final RatingBar ratingBarSkill;
    public final LinearLayout satifyLl;
    public final ImageView satisfied;
    public final ImageView satisfiedSel;
    public final TextView tvTag1;

    /**
     * Each parameter maps one to one onto the field of the same name, and _localFieldCount is
     * passed up to ViewDataBinding unchanged.
     */
    protected ActivityOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText commentContent, NoScrollGridView gdImages, LinearLayout noSatifyLl, ImageView noSatisfied, ImageView noSatisfiedSel, LinearLayout orderDetailServiceCommentLinear, RatingBar ratingBarExecute, RatingBar ratingBarService, RatingBar ratingBarSkill, LinearLayout satifyLl, ImageView satisfied, ImageView satisfiedSel, TextView tvTag1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentContent = commentContent;
        this.gdImages = gdImages;
        this.noSatifyLl = noSatifyLl;
        this.noSatisfied = noSatisfied;
        this.noSatisfiedSel = noSatisfiedSel;
        this.orderDetailServiceCommentLinear = orderDetailServiceCommentLinear;
        this.ratingBarExecute = ratingBarExecute;
        this.ratingBarService = ratingBarService;
        this.ratingBarSkill = ratingBarSkill;
        this.satifyLl = satifyLl;
        this.satisfied = satisfied;
        this.satisfiedSel = satisfiedSel;
        this.tvTag1 = tvTag1;
    }

    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_order_confirm under root, and attaches the result only when
        // attachToRoot is true.
        return (ActivityOrderConfirmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_confirm, root, attachToRoot, component);
    }

    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent and no attachment, so layout parameters from a parent are not applied
        // and the caller must add the root view itself.
        return (ActivityOrderConfirmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_confirm, null, false, component);
    }

    public static ActivityOrderConfirmBinding bind(View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderConfirmBinding bind(View view, Object component) {
        // The cast assumes view is the root of an activity_order_confirm layout.
        return (ActivityOrderConfirmBinding) bind(component, view, R.layout.activity_order_confirm);
    }
}
