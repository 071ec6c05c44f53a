/*
 * Concrete binding for the order message layout. Its constructor walks the inflated tree into an
 * index array and hands the typed views to the parent constructor. It then runs a dirty-flag cycle
 * that has no data to push. invalidateAll sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class OrderDetailOrderMessageBindingImpl extends OrderDetailOrderMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slot 0 is not listed
        // because it holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_no, 1);
        sViewsWithIds.put(R.id.order_creat_time, 2);
        sViewsWithIds.put(R.id.paytime_rl, 3);
        sViewsWithIds.put(R.id.order_pay_time, 4);
        sViewsWithIds.put(R.id.finishtime_rl, 5);
        sViewsWithIds.put(R.id.order_finish_time, 6);
    }

    public OrderDetailOrderMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is the root slot plus the six ids mapped to slots 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderDetailOrderMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field expects, for example R.id.finishtime_rl maps to
        // 5, so bindings[5] becomes finishtimeRl.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[3]
            );
        this.mDirtyFlags = -1L;
        // Clears the tag the root carried during mapping, then setRootTag records this binding on
        // the root view so later lookups find it.
        this.orderDetailOrdermessageLinea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a flag set here from being lost against a concurrent clear in
        // executeBindings.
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
        // Stores nothing and reports success for any id, since the class holds no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is written because nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
