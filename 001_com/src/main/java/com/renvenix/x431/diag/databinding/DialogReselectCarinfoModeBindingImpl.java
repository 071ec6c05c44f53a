/*
 * Concrete binding for a layout with a LinearLayout root and two id-tagged LinearLayout rows, with
 * no includes and no variables. mapBindings fills a 3-slot array: slot 0 is the root, and slots 1
 * and 2 are the rows via sViewsWithIds. The constructor forwards those slots to the parent. All
 * state is one dirty bit in mDirtyFlags, set by invalidateAll and cleared by executeBindings,
 * which does nothing else.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class DialogReselectCarinfoModeBindingImpl extends DialogReselectCarinfoModeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes the constructor reads: ll_diagnose_auto is 1,
        // ll_select_report is 2.
        sViewsWithIds.put(R.id.ll_diagnose_auto, 1);
        sViewsWithIds.put(R.id.ll_select_report, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * used.
     */
    private long mDirtyFlags = -1;
    public DialogReselectCarinfoModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogReselectCarinfoModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mDirtyFlags = -1;
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first pass is requested once all views are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        super.requestRebind();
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
        // Returns true for any id though no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, since no view property is bound.
            mDirtyFlags = 0;
        }
    }

}
