/*
 * Wires the recharge info layout's views into the fields of its parent binding. mapBindings fills
 * a 10-slot array from the id table, with the root LinearLayout at slot 0 kept privately in
 * mboundView0, and the private constructor passes the other slots to the parent. No variables or
 * watched fields exist, so the dirty flag only records whether executeBindings has run since
 * invalidateAll.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ViewRemoteRechargeInfoBindingImpl extends ViewRemoteRechargeInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 hold the identified views. For example, cl_service_num takes slot 1 and
        // btn_view_record takes slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_service_num, 1);
        sViewsWithIds.put(R.id.tv_look, 2);
        sViewsWithIds.put(R.id.tv_service_num_title, 3);
        sViewsWithIds.put(R.id.tv_service_num, 4);
        sViewsWithIds.put(R.id.cl_remote_recharge, 5);
        sViewsWithIds.put(R.id.tv_balance_title, 6);
        sViewsWithIds.put(R.id.tv_balance, 7);
        sViewsWithIds.put(R.id.tv_balance_unit, 8);
        sViewsWithIds.put(R.id.btn_view_record, 9);
    }
    private long mDirtyFlags;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewRemoteRechargeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: nine ids plus the root LinearLayout at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewRemoteRechargeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnViewRecord is the parent's first field, so slot 9 is passed ahead of the others; the
        // remaining slots follow the field order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        // The root is held here because the parent declares no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings call, which clears the flag set by invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the flag after the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing, since no variables are declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
