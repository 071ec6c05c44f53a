/*
 * Wires a ConstraintLayout-rooted view tree into the typed fields of
 * FragmentOrderDetailCompletedBinding. A static table gives each view or included layout a slot,
 * and the constructor fills the slots and hands them to the superclass. The included
 * IncludeCommentScoreInfoBinding is registered as the single observed child. Rebinding runs on two
 * dirty bits, one set when the child reports a change and one for a full invalidation.
 * executeBindings only clears them and forwards to the child, because no expressions or variables
 * are bound here.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.BR;

public class FragmentOrderDetailCompletedBindingImpl extends FragmentOrderDetailCompletedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all: slot 0 is the root, slot 1 is the included include_comment_score_info
        // layout, and slots 2 to 8 are the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Under the root (slot 0), the include goes to slot 1 and is inflated from the given
        // layout, so mapBindings places its binding object in that slot.
        sIncludes.setIncludes(0, 
            new String[] {"include_comment_score_info"},
            new int[] {1},
            new int[] {com.renvenix.x431.diag.R.layout.include_comment_score_info});
        // These views are found by id rather than by binding tag, and each id's number is its
        // slot. For example, btn_additional_comments lands in slot 8 and becomes the Button passed
        // first to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_tips, 2);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_test_results_sub, 3);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_test_results, 4);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_finish_time, 5);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_service_evaluation_sub, 6);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_service_evaluation, 7);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.btn_additional_comments, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailCompletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 9-element array from the two static tables
        // before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailCompletedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; that field is the included binding,
        // matched by localFieldId 0 in onFieldChange. The casts follow the superclass parameter
        // order, not the slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (com.renvenix.x431.diag.databinding.IncludeCommentScoreInfoBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mDirtyFlags = -1;
        // Links the included binding to this one, so rebinds requested by the child are run
        // through this parent.
        setContainedBinding(this.includeRatingbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root, leaving the view's tag
        // free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones flags with the invalidate bit and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation and is set alone, dropping any child-change bit;
                // the child is invalidated on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        includeRatingbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first under the lock, and the child is asked
            // only when they are all zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeRatingbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so anything it observes follows this binding's
        // lifecycle.
        this.includeRatingbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, exists; any other id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                boolean returnValue = onChangeIncludeRatingbar((com.renvenix.x431.diag.databinding.IncludeCommentScoreInfoBinding) object, fieldId);
                return returnValue;
        }
        return false;
    }
    private boolean onChangeIncludeRatingbar(com.renvenix.x431.diag.databinding.IncludeCommentScoreInfoBinding IncludeRatingbar, int fieldId) {
        // Only a whole-binding change from the child marks this one dirty. For example, flags go
        // from 0 to 0x1, and hasPendingBindings stays true until executeBindings resets them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound here, so clearing the flags is the whole local step; the
            // child's pending bindings then run in place.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeRatingbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id is reported as handled.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeRatingbar
        flag 1 (0x2L): null
    flag mapping end*/
}
