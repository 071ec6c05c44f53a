/*
 * Binds the three views of the chat fragment layout to the fields of FragmentRemoteChatBinding. A
 * static table gives each view id a slot from 1 to 3, mapBindings fills a 4-slot array from the
 * root view, and the constructor passes the cast slots to the base constructor. With no variables
 * or observable fields, the dirty flag only marks a pending pass: invalidateAll sets bit 0,
 * requestRebind schedules the pass, and executeBindings clears the flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteChatBindingImpl extends FragmentRemoteChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot that view lands in; values must stay unique and below 4, with
        // slot 0 kept for the root.
        sViewsWithIds.put(R.id.view_remote_link, 1);
        sViewsWithIds.put(R.id.laout_remote_chat, 2);
        sViewsWithIds.put(R.id.voice_recorder, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRemoteChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the three views with ids plus the root ConstraintLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example laout_remote_chat maps to 2, so bindings[2] is passed first as the
        // ImChatMessageLayout; 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (com.evnodex.module.remote.widget.ImChatMessageLayout) bindings[2]
            , (com.evnodex.module.remote.widget.RemoteLinkView) bindings[1]
            , (com.evnodex.module.remote.widget.VoiceRecorderView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root view after mapping; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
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
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass; no values are written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
