/*
 * Binds a layout with a ConstraintLayout root to a toolbar view, three FrameLayout slots and a
 * RemoteChatBottomView, with no layout variables or expressions. The constructor gathers the views
 * by id, hands them to the superclass, tags the root with this binding and sets one dirty bit,
 * which executeBindings clears without writing to any view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

/**
 * 远程聊天
 */
public class ActivityRemoteChatBindingImpl extends ActivityRemoteChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout,
        // so the ids take 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_toolbar, 1);
        sViewsWithIds.put(R.id.fl_chat_call, 2);
        sViewsWithIds.put(R.id.fl_fm_remote_detail, 3);
        sViewsWithIds.put(R.id.fl_fm_remote_chat, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRemoteChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root plus the five id slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRemoteChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's parameter order, not slot order: slot 5 (bottom_bar)
        // comes first and slot 1 (view_toolbar) last, each cast to its widget type.
        super(bindingComponent, root, 0
            , (com.evnodex.module.remote.widget.RemoteChatBottomView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag that mapBindings read to place it in slot 0; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    // 0x1 is the only bit this binding uses; while it is set, hasPendingBindings
                    // reports true.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } catch (Throwable th) {
            throw th;
        }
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

    /**
     * The superclass is told of 0 local fields, so no observed field can report a change here.
     */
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
