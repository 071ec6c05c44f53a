/*
 * Concrete binding for the pay-back message layout. It maps the inflated view tree into a
 * seven-slot array and passes the typed views to the parent constructor. After that it only tracks
 * a dirty flag. Construction sets the flag through invalidateAll, executeBindings clears it
 * without touching any view, and hasPendingBindings stays true until that happens.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public class OrderDetailPayBackMessageBindingImpl extends OrderDetailPayBackMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are assigned by view id; slot 0 is reserved for the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pay_back_reason, 1);
        sViewsWithIds.put(R.id.pay_back_price, 2);
        sViewsWithIds.put(R.id.tt, 3);
        sViewsWithIds.put(R.id.pay_back_shouming, 4);
        sViewsWithIds.put(R.id.pingzhneg, 5);
        sViewsWithIds.put(R.id.pingzheng_list, 6);
    }

    public OrderDetailPayBackMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: one for the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderDetailPayBackMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor's parameters, not the slot numbers, for example the
        // second argument is bindings[2], the view with id pay_back_price.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            );
        this.mDirtyFlags = -1L;
        // Clears the root tag used while mapping; setRootTag then attaches this binding to the
        // root.
        this.payBackMessageLinear.setTag(null);
        setRootTag(root);
        // Schedules the first pass so hasPendingBindings turns false once executeBindings has run.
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
        // Nonzero means invalidateAll or construction ran and executeBindings has not yet reset
        // the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with invalidateAll, which sets the flag under the same
        // lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
