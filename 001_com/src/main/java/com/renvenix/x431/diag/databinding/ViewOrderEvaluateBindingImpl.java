/*
 * Connects the view_order_evaluate layout to its typed fields. A static table gives nine view ids
 * the slots 1 to 9, and mapBindings fills a 10-slot array from the tree, with the LinearLayout
 * root in slot 0. The private constructor casts the slots and hands them to the parent. As nothing
 * is bound to variables or observables, mDirtyFlags is the only state: invalidateAll sets it and
 * asks for a pass, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ViewOrderEvaluateBindingImpl extends ViewOrderEvaluateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so ids start at slot 1 and the array size passed to
        // mapBindings is 9 + 1 = 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag1, 1);
        sViewsWithIds.put(R.id.tv_tag2, 2);
        sViewsWithIds.put(R.id.tv_tag3, 3);
        sViewsWithIds.put(R.id.ratingBar_skill, 4);
        sViewsWithIds.put(R.id.ratingBar_service, 5);
        sViewsWithIds.put(R.id.ratingBar_execute, 6);
        sViewsWithIds.put(R.id.ll_content, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.rv_img, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewOrderEvaluateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewOrderEvaluateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order; for example slot 7, from R.id.ll_content,
        // goes first as llContent, and a layout view of another class would throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[6]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[5]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mDirtyFlags = -1;
        // Slot 0 is the root itself, also a LinearLayout, kept here rather than in the parent.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after mapping lets setRootTag then store this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones flag to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards hasPendingBindings and executeBindings, so flag reads and writes
        // never interleave.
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
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; the cleared flag stays 0 until invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
