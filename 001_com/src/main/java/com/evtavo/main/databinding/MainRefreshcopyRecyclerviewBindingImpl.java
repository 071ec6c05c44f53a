/*
 * Concrete binding for main_refreshcopy_recyclerview. mapBindings finds a LinearLayout root and
 * five views by id, and the constructor hands them to the parent's fields. No variables or
 * observables are bound, so executeBindings only clears the single pending-pass flag that
 * invalidateAll sets.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.R;

public class MainRefreshcopyRecyclerviewBindingImpl extends MainRefreshcopyRecyclerviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a slot in the six-slot bindings array, with slot 0 left for the root
        // LinearLayout.
        sViewsWithIds.put(R.id.search_container, 1);
        sViewsWithIds.put(R.id.tv_search_content, 2);
        sViewsWithIds.put(R.id.tv_clear_result, 3);
        sViewsWithIds.put(R.id.rl_smart_refresh, 4);
        sViewsWithIds.put(R.id.rv_contact_business, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainRefreshcopyRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainRefreshcopyRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in field order: 4 is rlSmartRefresh, 5 is rvContactBusiness, 1 is
        // searchContainer, 3 is tvClearResult and 2 is tvSearchContent.
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1;

        // The root is kept only in this private field, since the parent class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single flag marks a pending pass. hasPendingBindings reads it and
                // executeBindings resets it.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered here, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
