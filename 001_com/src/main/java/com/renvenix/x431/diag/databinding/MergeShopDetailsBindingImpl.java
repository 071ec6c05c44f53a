/*
 * Concrete binding for the shop-details layout, which has several root views. The constructor maps
 * tagged views into an eight-slot array, assigns them to the base-class fields and clears their
 * tags. The only state is one dirty-flag word guarded by the instance lock: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. No variables or observable fields are bound, so a rebind only resets the flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MergeShopDetailsBindingImpl extends MergeShopDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.helper.widget.Layer mboundView0;

    public MergeShopDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // sIncludes and sViewsWithIds are both null, so mapBindings fills all eight slots from
        // view tags alone.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private MergeShopDetailsBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots, Object[] bindings) {
        // Slot order differs from field order: slot 1 is tvDetailName, 2 tvShopTag, 3 tvLocation,
        // 4 and 5 the left and right content, 6 tvRepairModel, 7 tvDetailTips.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Flags start as all ones, and invalidateAll below leaves them at 1, so a new binding
        // reports pending bindings until executeBindings runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.helper.widget.Layer) bindings[0];
        // Mapping tags are cleared on the Layer in slot 0 and on all seven views before setRootTag
        // is called on the roots.
        this.mboundView0.setTag(null);
        this.tvDetailContentLeft.setTag(null);
        this.tvDetailContentRight.setTag(null);
        this.tvDetailName.setTag(null);
        this.tvDetailTips.setTag(null);
        this.tvLocation.setTag(null);
        this.tvRepairModel.setTag(null);
        this.tvShopTag.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
        } catch (Throwable th) {
            throw th;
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only marks the binding clean, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
