/*
 * Concrete binding for the send-help-order layout. A static table gives fifteen identified views
 * slots 1 to 15, and mapBindings fills a sixteen-slot array with the RelativeLayout root in slot
 * 0. The private constructor passes the slots to the base class in that class's parameter order.
 * No variables or observable fields exist, so the only state is a dirty flag: it is set by
 * invalidateAll, cleared by executeBindings and reported by hasPendingBindings.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivitySendHelpOrderBindingImpl extends ActivitySendHelpOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_user_icon takes slot 1 and btn_send_order slot 15. The constructor reads slot 15
        // first because btnSendOrder is the first view parameter of the base class.
        sViewsWithIds.put(R.id.iv_user_icon, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.rl_service_type, 3);
        sViewsWithIds.put(R.id.tv_service_type_title, 4);
        sViewsWithIds.put(R.id.fl_service_type, 5);
        sViewsWithIds.put(R.id.rl_car_info, 6);
        sViewsWithIds.put(R.id.tv_car_info_title, 7);
        sViewsWithIds.put(R.id.tv_car_info, 8);
        sViewsWithIds.put(R.id.rl_service_time, 9);
        sViewsWithIds.put(R.id.tv_service_time_title, 10);
        sViewsWithIds.put(R.id.tv_service_time, 11);
        sViewsWithIds.put(R.id.tv_service_time_free_hint, 12);
        sViewsWithIds.put(R.id.tv_service_cost_title, 13);
        sViewsWithIds.put(R.id.tv_service_cost, 14);
        sViewsWithIds.put(R.id.btn_send_order, 15);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags;

    public ActivitySendHelpOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 counts the fifteen table entries plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySendHelpOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[5]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // All bits start set; invalidateAll at the end of the constructor resets the flag to the
        // single bit and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on that view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs with the ones in hasPendingBindings and executeBindings, so a
                // flag change on one thread is seen by the others.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so every id is accepted and ignored, with true
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only clears the flag; hasPendingBindings stays false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
