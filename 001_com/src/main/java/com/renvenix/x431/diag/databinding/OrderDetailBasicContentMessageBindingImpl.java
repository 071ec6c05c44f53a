/*
 * Concrete binding for the order-detail basic-content layout, which has a single root view. A
 * static table maps twelve view ids to slots 1 through 12, mapBindings fills a thirteen-slot
 * array, and the constructor casts each slot into its base-class field. The only state is the
 * dirty-flag word, read and written under the instance lock: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings tests it. No variables are bound.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvenix.x431.diag.R;

public class OrderDetailBasicContentMessageBindingImpl extends OrderDetailBasicContentMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is absent from this table; the root LinearLayout takes it, so the array needs 13
        // slots for 12 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.car_message_linear, 1);
        sViewsWithIds.put(R.id.tv_car_message_title, 2);
        sViewsWithIds.put(R.id.car_message, 3);
        sViewsWithIds.put(R.id.device_serno, 4);
        sViewsWithIds.put(R.id.rl_fault_description, 5);
        sViewsWithIds.put(R.id.tv_fault_description_title, 6);
        sViewsWithIds.put(R.id.tv_fault_description, 7);
        sViewsWithIds.put(R.id.rl_advice, 8);
        sViewsWithIds.put(R.id.tv_advice_title, 9);
        sViewsWithIds.put(R.id.tv_advice, 10);
        sViewsWithIds.put(R.id.service_price_rl, 11);
        sViewsWithIds.put(R.id.service_price, 12);
    }

    public OrderDetailBasicContentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 must stay one more than the highest slot in the table; adding an id needs a new
        // table entry, a larger count and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private OrderDetailBasicContentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the mapping: baseMessageConetnt comes from slot 0, carMessageLinear from slot
        // 1 and carMessage from slot 3, matching the ids put in the table.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Flags are set to all ones here, then invalidateAll leaves them at 1, so a fresh binding
        // reports pending bindings until executeBindings runs.
        this.mDirtyFlags = -1L;
        // Only the root's tag is cleared, because the other views were found by id rather than by
        // tag.
        this.baseMessageConetnt.setTag(null);
        setRootTag(root);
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
        // Any id is accepted and ignored, and the result is true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field ever reports a change.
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
