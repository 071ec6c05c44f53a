/*
 * Binds the price-confirm layout. The constructor maps the view tree into nine slots, passes both
 * rows' checkboxes, containers and texts to the parent, and keeps the root LinearLayout. Binding
 * state is one dirty-flag long held under the object's lock: invalidateAll sets it and schedules a
 * pass, hasPendingBindings tests it, and executeBindings clears it, as there are no variables or
 * observed fields to apply.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class DialogOrderPriceConfirmBindingImpl extends DialogOrderPriceConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 8 with slot 0 for the root, giving the size 9 passed to mapBindings;
        // row one takes slots 1 to 4 and row two slots 5 to 8.
        sViewsWithIds.put(R.id.cl_price1, 1);
        sViewsWithIds.put(R.id.cb_price1, 2);
        sViewsWithIds.put(R.id.tv_price1_item, 3);
        sViewsWithIds.put(R.id.tv_price1_desc, 4);
        sViewsWithIds.put(R.id.cl_price2, 5);
        sViewsWithIds.put(R.id.cb_price2, 6);
        sViewsWithIds.put(R.id.tv_price2_item, 7);
        sViewsWithIds.put(R.id.tv_price2_desc, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogOrderPriceConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogOrderPriceConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: cbPrice1 is bindings[2] from R.id.cb_price1,
        // and tvPrice1Desc at bindings[4] comes before tvPrice1Item at bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } catch (Throwable ex) {
            throw ex;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change is ever handled.
        switch (localFieldId) {
        }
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
