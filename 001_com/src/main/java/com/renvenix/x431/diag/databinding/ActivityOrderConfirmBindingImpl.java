package com.renvenix.x431.diag.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.NoScrollGridView;

public class ActivityOrderConfirmBindingImpl extends ActivityOrderConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_content, 1);
        sViewsWithIds.put(R.id.gd_images, 2);
        sViewsWithIds.put(R.id.no_satify_ll, 3);
        sViewsWithIds.put(R.id.no_satisfied, 4);
        sViewsWithIds.put(R.id.no_satisfied_sel, 5);
        sViewsWithIds.put(R.id.order_detail_service_comment_linear, 6);
        sViewsWithIds.put(R.id.rating_bar_execute, 7);
        sViewsWithIds.put(R.id.rating_bar_service, 8);
        sViewsWithIds.put(R.id.rating_bar_skill, 9);
        sViewsWithIds.put(R.id.satify_ll, 10);
        sViewsWithIds.put(R.id.satisfied, 11);
        sViewsWithIds.put(R.id.satisfied_sel, 12);
        sViewsWithIds.put(R.id.tv_tag1, 13);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityOrderConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (NoScrollGridView) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (RatingBar) bindings[7]
                , (RatingBar) bindings[8]
                , (RatingBar) bindings[9]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags;
}
