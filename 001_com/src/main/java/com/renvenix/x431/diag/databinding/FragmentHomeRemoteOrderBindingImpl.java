/*
 * Binds the remote-order home fragment layout, a ConstraintLayout root with five child views that
 * have ids, to an object that only exposes those views. The constructor walks the inflated tree
 * once through mapBindings, using the id table built in the static block, and hands the views it
 * finds to the parent constructor. The layout has no variables and no observed fields, so one
 * dirty bit drives the whole cycle: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

@SuppressWarnings("unchecked")
public class FragmentHomeRemoteOrderBindingImpl extends FragmentHomeRemoteOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 5 and the array size passed to mapBindings below is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_send_order, 1);
        sViewsWithIds.put(R.id.cl_order_info_item, 2);
        sViewsWithIds.put(R.id.iv_order_info_icon, 3);
        sViewsWithIds.put(R.id.btn_order_info_detail, 4);
        sViewsWithIds.put(R.id.tv_order_info_desc, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeRemoteOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHomeRemoteOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields and casts each slot back to its view
        // type, so the slot numbers here must match the id table above.
        super(bindingComponent, root, 0
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[5]
            );
        // All bits are set until invalidateAll narrows the value to 0x1, so any check made in
        // between sees pending work.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored. The call reports the variable as set for any id and value.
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
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    */
}
