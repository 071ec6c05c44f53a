/*
 * Binds share_to_email_layout, whose root is a NestedScrollView; it declares no variables and
 * observes no fields. mapBindings walks the inflated tree, puts the root in slot 0 and each view
 * with an id in the slot given by sViewsWithIds. The constructor passes those views to the base
 * fields. Dirty tracking is one bit that executeBindings clears.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.R;

public class ShareToEmailLayoutBindingImpl extends ShareToEmailLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 must match the cast indices in the constructor. For example,
        // crp_email_content sits in slot 4, which becomes crpEmailContent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_layout, 1);
        sViewsWithIds.put(R.id.crp_email_receivers, 2);
        sViewsWithIds.put(R.id.crp_email_theme, 3);
        sViewsWithIds.put(R.id.crp_email_content, 4);
        sViewsWithIds.put(R.id.crp_email_sender, 5);
        sViewsWithIds.put(R.id.ll_template_modify, 6);
        sViewsWithIds.put(R.id.tv_email_subject, 7);
        sViewsWithIds.put(R.id.tv_email_body, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ShareToEmailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShareToEmailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields mean nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (com.evtavo.thinkbase.widget.CommonDropDownEditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tag that mapBindings read is cleared once mapping is done. setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the sole whole-layout bit. It stays set until executeBindings runs.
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
        // Returns true for any id, because there are no variables.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
