/*
 * Finds the views of view_tcode by id and hands them to ViewTcodeBinding. The static table assigns
 * eleven ids to slots 1 through 11. The constructor asks mapBindings for 12 slots, with slot 0
 * being the root ConstraintLayout, then casts each slot in the parent's parameter order. With no
 * variables or expressions, mDirtyFlags is the only state: invalidateAll sets it to 1 and
 * executeBindings clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ViewTcodeBindingImpl extends ViewTcodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers link ids to constructor arguments; for example, tv_tcode_combo goes to slot
        // 4, and bindings[4] is passed as tvTcodeCombo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tcode_title, 1);
        sViewsWithIds.put(R.id.tv_tcode_userecord, 2);
        sViewsWithIds.put(R.id.tv_tcode_combo_title, 3);
        sViewsWithIds.put(R.id.tv_tcode_combo, 4);
        sViewsWithIds.put(R.id.tv_tcode_combo_status_title, 5);
        sViewsWithIds.put(R.id.tv_tcode_combo_status, 6);
        sViewsWithIds.put(R.id.tv_tcode_combo_timelimit_title, 7);
        sViewsWithIds.put(R.id.tv_tcode_combo_timelimit, 8);
        sViewsWithIds.put(R.id.tv_tcode_combo_createtime_title, 9);
        sViewsWithIds.put(R.id.tv_tcode_combo_createtime, 10);
        sViewsWithIds.put(R.id.group_record, 11);
    }

    /**
     * -1 makes the binding report pending bindings from the moment it is created.
     */
    private long mDirtyFlags = -1;

    public ViewTcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must exceed the highest slot, 11, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ViewTcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Order follows the ViewTcodeBinding constructor, so slot 11 (group_record) comes second
        // and slot 1 (tv_tcode_title) comes eleventh.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Group) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the root layout's tag before setRootTag stores this binding on root.
        this.clTcodeRoot.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        // Accepts any variableId and stores nothing, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass; after it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
