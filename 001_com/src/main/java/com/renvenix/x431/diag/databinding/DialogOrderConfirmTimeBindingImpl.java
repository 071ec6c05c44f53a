/*
 * Binds the confirm-time layout. The public constructor maps the view tree into a 19-slot array,
 * hands eighteen of those views to the parent's fields and keeps the root ConstraintLayout. There
 * are no variables or observed fields, so the binding cycle comes down to one dirty-flag long
 * guarded by the object's lock. invalidateAll sets it and schedules a pass, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class DialogOrderConfirmTimeBindingImpl extends DialogOrderConfirmTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot from 1 to 18, with slot 0 kept for the root, which is why the
        // array size below is 19; adding a view means a new slot here and a larger size.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.cl_orderinfo, 2);
        sViewsWithIds.put(R.id.tv_order_no_title, 3);
        sViewsWithIds.put(R.id.tv_order_no, 4);
        sViewsWithIds.put(R.id.tv_order_service_type_title, 5);
        sViewsWithIds.put(R.id.tv_order_service_type, 6);
        sViewsWithIds.put(R.id.tv_order_fault_desc_title, 7);
        sViewsWithIds.put(R.id.tv_order_fault_desc, 8);
        sViewsWithIds.put(R.id.tv_order_carinfo_title, 9);
        sViewsWithIds.put(R.id.tv_order_carinfo, 10);
        sViewsWithIds.put(R.id.tv_order_service_price_title, 11);
        sViewsWithIds.put(R.id.tv_order_service_price, 12);
        sViewsWithIds.put(R.id.tv_order_service_time_title, 13);
        sViewsWithIds.put(R.id.tv_order_service_time, 14);
        sViewsWithIds.put(R.id.tv_order_service_duration_title, 15);
        sViewsWithIds.put(R.id.tv_order_service_duration, 16);
        sViewsWithIds.put(R.id.btn_cancel, 17);
        sViewsWithIds.put(R.id.btn_confirm, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogOrderConfirmTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogOrderConfirmTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: btnCancel is bindings[17]
        // because R.id.btn_cancel maps to 17, and tvTitle is bindings[1]. Swapping two TextView
        // slots still compiles but wires the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The field initializer has already set all bits; invalidateAll then narrows the flag to
        // 0x1, which is still nonzero and so still reports pending work.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // The rebind is requested only after the lock has been released.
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
        // Every variable id is reported as set, and nothing is stored.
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
        synchronized(this) {
            // Clearing the flag to zero is the whole pass; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
