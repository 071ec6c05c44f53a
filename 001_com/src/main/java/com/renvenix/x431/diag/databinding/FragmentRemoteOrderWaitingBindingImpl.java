/*
 * Implements the remote order waiting binding. mapBindings gathers the root and seven id-tagged
 * views into an eight-slot array. The private constructor then casts those slots into the parent's
 * fields. There are no variables and no observed fields, so the rebind methods only set, report
 * and clear a dirty flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteOrderWaitingBindingImpl extends FragmentRemoteOrderWaitingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout, so these ids take slots 1 to 7.
        sViewsWithIds.put(R.id.tv_order_detail_status_title, 1);
        sViewsWithIds.put(R.id.tv_order_detail_status_desc, 2);
        sViewsWithIds.put(R.id.progressbar_waiting, 3);
        sViewsWithIds.put(R.id.tv_waiting_time_title, 4);
        sViewsWithIds.put(R.id.tv_waiting_time, 5);
        sViewsWithIds.put(R.id.btn_cancel_order, 6);
        sViewsWithIds.put(R.id.btn_edit_order, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRemoteOrderWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteOrderWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. For example, btn_cancel_order has slot 6, so
        // bindings[6] becomes btnCancelOrder, the first view passed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // All bits stay dirty until invalidateAll below sets just 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to root.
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
        // Accepts any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
