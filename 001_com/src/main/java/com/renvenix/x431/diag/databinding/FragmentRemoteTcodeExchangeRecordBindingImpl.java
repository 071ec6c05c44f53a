/*
 * Concrete binding for the tcode exchange record layout. Its constructor finds three views by
 * walking the inflated tree, hands them to the superclass and schedules one bind pass. The layout
 * has no variables or observed fields, so the dirty flag only records whether that first pass has
 * run, and executeBindings just clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentRemoteTcodeExchangeRecordBindingImpl extends FragmentRemoteTcodeExchangeRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // is why mapBindings is asked for three slots.
        sViewsWithIds.put(R.id.view_load, 1);
        sViewsWithIds.put(R.id.rv_tcode_record, 2);
    }

    public FragmentRemoteTcodeExchangeRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteTcodeExchangeRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root SmartRefreshLayout comes from slot 0 and is passed first, then slot 2 and then
        // slot 1, so the argument order follows the superclass parameters and not the slot
        // numbers.
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.rlSmartRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    // Bit 0 is the only flag, since there are no variables; requestRebind then
                    // schedules executeBindings for a later frame instead of running it here.
                    mDirtyFlags = 0x1L;
            }
        } catch (Throwable ex) {
            throw ex;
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
            // Reports every variable id as set while storing nothing, because the layout declares
            // no variable to receive it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, so hasPendingBindings turns false after this.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
