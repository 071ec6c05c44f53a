/*
 * Concrete binding for the applydrawback layout. It maps four id-bearing views into slots 1 to 4,
 * keeps the root LinearLayout from slot 0, and hands the typed views to
 * ActivityOrderApplydrawbackBinding. There are no variables and nothing is observed, so the dirty
 * flag only records a requested rebind, and executeBindings clears it without touching any view.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.NoScrollGridView;

public class ActivityOrderApplydrawbackBindingImpl extends ActivityOrderApplydrawbackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers come from this table: tuikuan_reason 1, drawback_price 2,
        // draw_back_shouming 3, gd_images 4.
        sparseIntArray.put(R.id.tuikuan_reason, 1);
        sViewsWithIds.put(R.id.drawback_price, 2);
        sViewsWithIds.put(R.id.draw_back_shouming, 3);
        sViewsWithIds.put(R.id.gd_images, 4);
    }

    public ActivityOrderApplydrawbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 5 covers slot 0 for the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityOrderApplydrawbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its views in field order, so the slots are read out of sequence: slot 3
        // becomes drawBackShouming, 2 becomes drawbackPrice, 4 becomes gdImages and 1 becomes
        // tuikuanReason. Renumbering the table needs matching changes here.
        super(bindingComponent, root, 0, (ClearEditText) bindings[3], (ClearEditText) bindings[2], (NoScrollGridView) bindings[4], (ClearEditText) bindings[1]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Drops the mapping tag from the root; setRootTag then links this binding to the root view
        // for later lookup.
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings after marking the flag pending.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings has reset the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so resetting the flag completes the rebind.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and ignored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this never triggers a rebind.
        return false;
    }
}
