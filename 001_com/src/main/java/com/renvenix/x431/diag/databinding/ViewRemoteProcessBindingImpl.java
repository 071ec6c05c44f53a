/*
 * Connects the remote process layout's views to the fields of its parent binding. mapBindings
 * fills a 9-slot array from the id table, with the root ConstraintLayout in slot 0, and the
 * private constructor hands the slots to the parent field by field. There are no variables and no
 * watched fields, so the dirty flag only shows whether executeBindings has run since the last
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

public class ViewRemoteProcessBindingImpl extends ViewRemoteProcessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 go to the identified views, and slot 0 is the root; that is why mapBindings
        // is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_speed, 1);
        sViewsWithIds.put(R.id.tv_network_status, 2);
        sViewsWithIds.put(R.id.tv_network_delay_title, 3);
        sViewsWithIds.put(R.id.tv_network_datac_title, 4);
        sViewsWithIds.put(R.id.tv_network_datab_title, 5);
        sViewsWithIds.put(R.id.tv_network_delay, 6);
        sViewsWithIds.put(R.id.tv_network_datac, 7);
        sViewsWithIds.put(R.id.tv_network_datab, 8);
    }
    private long mDirtyFlags;

    public ViewRemoteProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewRemoteProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's fields, not the slot numbers. For example,
        // tv_network_datab has slot 8, so bindings[8] is passed third and becomes tvNetworkDatab.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        // The root is reached through clProcessRoot, because slot 0 is stored as that parent field
        // and not as a separate one.
        this.clProcessRoot.setTag(null);
        setRootTag(root);
        // Sets the single flag bit and schedules executeBindings, which only resets it.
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
            // Stays true from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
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
            mDirtyFlags = 0;
        }
    }
}
