/*
 * Binds the first-check two-factor layout to typed fields. The public constructor has mapBindings
 * walk the root view into a four-slot array: slot 0 holds the root LinearLayout, and slots 1 to 3
 * hold the views whose ids are registered in sViewsWithIds. The private constructor then casts
 * those slots into the superclass fields. The layout declares no variables, so the dirty-flag
 * cycle only marks a rebind as pending in invalidateAll and clears it in executeBindings.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ActivityTwoFactorFirstCheckBindingImpl extends ActivityTwoFactorFirstCheckBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array that mapBindings fills, so changing a
        // number here also means changing the matching cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verification_code, 1);
        sViewsWithIds.put(R.id.tv_how_to_generate, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTwoFactorFirstCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTwoFactorFirstCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: slot 3 (btn_confirm)
        // becomes the button, slot 2 the text view and slot 1 the VerificationCodeView. The 0 is
        // the count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LcButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.renvenix.x431pro.module.dorritro.widget.VerificationCodeView) bindings[1]
            );
        // Sets every bit before invalidateAll narrows the flags to bit 0 and schedules the first
        // rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
