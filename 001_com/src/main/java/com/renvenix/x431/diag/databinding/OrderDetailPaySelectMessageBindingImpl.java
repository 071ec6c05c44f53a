/*
 * Concrete binding for the pay-select layout. It turns the inflated tree into a six-slot array and
 * forwards the typed views to the parent constructor. From then on it keeps only a dirty flag.
 * invalidateAll sets the flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether a pass is still due.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class OrderDetailPaySelectMessageBindingImpl extends OrderDetailPaySelectMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five ids take slots 1 to 5; slot 0 holds the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pay_type, 1);
        sViewsWithIds.put(R.id.wechat, 2);
        sViewsWithIds.put(R.id.alipay, 3);
        sViewsWithIds.put(R.id.pay_price, 4);
        sViewsWithIds.put(R.id.erweima, 5);
    }

    public OrderDetailPaySelectMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 is the root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderDetailPaySelectMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: alipay is slot 3 and wechat is slot 2,
        // matching the ids put above.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[3]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[2]
            );
        this.mDirtyFlags = -1L;
        // Drops the root tag used during mapping, then setRootTag stores this binding on the root.
        this.linearPayType.setTag(null);
        setRootTag(root);
        // Requests the first pass, which clears the dirty flag.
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
        // Stays true from construction until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag only; no view content is set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
