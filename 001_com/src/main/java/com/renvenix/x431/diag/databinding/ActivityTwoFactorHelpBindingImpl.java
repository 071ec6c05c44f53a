/*
 * Fills the help-screen binding from an inflated view tree. mapBindings scans the root into a
 * ten-slot array: slot 0 holds the root ScrollView, and slots 1 to 9 hold the ids registered in
 * sViewsWithIds. The private constructor casts each slot to its view type for the superclass. No
 * variables or observed fields exist, so the binding cycle consists only of setting the dirty flag
 * in invalidateAll and clearing it in executeBindings.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ActivityTwoFactorHelpBindingImpl extends ActivityTwoFactorHelpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow this listing, not the superclass field order. ll_how_to_use takes
        // slot 7, between the step views in slots 1 to 6 and the two use-step content views in
        // slots 8 and 9.
        sViewsWithIds.put(R.id.tv_step1, 1);
        sViewsWithIds.put(R.id.tv_step2, 2);
        sViewsWithIds.put(R.id.tv_step3, 3);
        sViewsWithIds.put(R.id.tv_step4, 4);
        sViewsWithIds.put(R.id.tv_step4_content, 5);
        sViewsWithIds.put(R.id.tv_step5, 6);
        sViewsWithIds.put(R.id.ll_how_to_use, 7);
        sViewsWithIds.put(R.id.tv_use_step1_1_content, 8);
        sViewsWithIds.put(R.id.tv_use_step1_2_content, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityTwoFactorHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot plus the nine indices registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTwoFactorHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, so slot 7 goes first as llHowToUse, slots 1 to 6
        // follow as the step views, and slots 8 and 9 become the two use-step content views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Drops the tag that mapBindings read to locate the root view.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so later lookups through that view return this
        // instance.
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
}
