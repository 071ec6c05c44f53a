/*
 * Concrete subclass of FragmentOrderDetailCommonBinding. It finds the 18 identified views and the
 * ConstraintLayout root, passes them to the base, and tracks one dirty flag. The static
 * SparseIntArray gives each view id a slot. mapBindings fills a 19-slot array from it, and the
 * private constructor casts the slots into the base fields in parameter order. The layout binds no
 * variables or observable fields, so invalidateAll, hasPendingBindings and executeBindings only
 * set, test or clear that flag under a lock on this.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentOrderDetailCommonBindingImpl extends FragmentOrderDetailCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included bindings.
        sIncludes = null;
        // Slot 0 belongs to the root, so the ids take slots 1 through 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_shopinfo, 1);
        sViewsWithIds.put(R.id.img_order_prepare_remind, 2);
        sViewsWithIds.put(R.id.cl_order_prepare_remind, 3);
        sViewsWithIds.put(R.id.img_order_prepare_1, 4);
        sViewsWithIds.put(R.id.img_order_prepare_2, 5);
        sViewsWithIds.put(R.id.img_order_prepare_3, 6);
        sViewsWithIds.put(R.id.img_order_prepare_4, 7);
        sViewsWithIds.put(R.id.tv_order_prepare_no1, 8);
        sViewsWithIds.put(R.id.tv_order_prepare_hint1, 9);
        sViewsWithIds.put(R.id.iv_order_prepare_arrow1, 10);
        sViewsWithIds.put(R.id.tv_order_prepare_no2, 11);
        sViewsWithIds.put(R.id.tv_order_prepare_hint2, 12);
        sViewsWithIds.put(R.id.iv_order_prepare_arrow2, 13);
        sViewsWithIds.put(R.id.tv_order_prepare_no3, 14);
        sViewsWithIds.put(R.id.tv_order_prepare_hint3, 15);
        sViewsWithIds.put(R.id.iv_order_prepare_arrow3, 16);
        sViewsWithIds.put(R.id.tv_order_prepare_no4, 17);
        sViewsWithIds.put(R.id.tv_order_prepare_hint4, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: 18 mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order: slot 3, the ConstraintLayout, comes first and
        // slot 1, the shop info view, comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[4]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[5]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[6]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[7]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (com.evnodex.module.remote.widget.RemoteShopInfoView) bindings[1]
            );
        // All bits are set during construction until invalidateAll narrows the flag to the pending
        // bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root tag is cleared once mapBindings is done, and setRootTag then links root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked like every other access to mDirtyFlags. requestRebind runs after the lock is
        // released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Ignores every variable and reports it as set, because there are no variable fields.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change triggers a rebind.
        return false;
    }







    @Override
    protected void executeBindings() {
        // No expressions are bound, so executing only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
