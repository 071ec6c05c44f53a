/*
 * Links the view_remote_chat_bottom layout to its typed fields. A static table maps six view ids
 * to slots 1 to 6, mapBindings fills a 7-slot array from the tree, and slot 0 holds the
 * ConstraintLayout root. The private constructor casts the slots and passes them to the parent. No
 * variables or observables are bound, so mDirtyFlags alone marks a pending rebind: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ViewRemoteChatBottomBindingImpl extends ViewRemoteChatBottomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids start at slot 1 because slot 0 is the root, so the array size given to mapBindings
        // is 6 + 1 = 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_voice_call, 1);
        sViewsWithIds.put(R.id.tv_video_call, 2);
        sViewsWithIds.put(R.id.tv_remote_control, 3);
        sViewsWithIds.put(R.id.cpb_remote_load, 4);
        sViewsWithIds.put(R.id.tv_diagnose, 5);
        sViewsWithIds.put(R.id.im_input_menu, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewRemoteChatBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewRemoteChatBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order; slot 6, from R.id.im_input_menu, must be
        // an EaseChatPrimaryMenu or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (com.hyphenate.easeui.widget.EaseChatPrimaryMenu) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Changes the all-ones flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, so the flag is never
        // read mid-update.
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
        // Any id is reported as set; the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated; clearing leaves hasPendingBindings false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
