/*
 * Wires a layout made of a ConstraintLayout root, an ImageView, a CheckBox and four TextViews to a
 * binding that takes a PrinterBean as its item variable. The constructor has mapBindings collect
 * the seven views into an array by slot, passes them to the parent, tags the root and calls
 * invalidateAll to request a first pass. The flag this sets keeps hasPendingBindings true until
 * executeBindings zeroes it, and executeBindings writes nothing to the views.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;
import com.evnodex.model.PrinterBean;

public class ItemThinkReportBindingImpl extends ItemThinkReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. For example, R.id.cb lands
        // in slot 2, which the constructor casts to the CheckBox; slot 0 is the root and needs no
        // entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_type, 1);
        sViewsWithIds.put(R.id.cb, 2);
        sViewsWithIds.put(R.id.tv_report_type, 3);
        sViewsWithIds.put(R.id.tv_vehicle_info, 4);
        sViewsWithIds.put(R.id.tv_vin_desc, 5);
        sViewsWithIds.put(R.id.tv_vin, 6);
    }

    private long mDirtyFlags = -1;
    public ItemThinkReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemThinkReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag once mapping has finished with it.
        this.reportItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag value the class uses, and any non-zero value counts as
                // pending.
                mDirtyFlags = 0x2L;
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
        // Only the item variable id is accepted; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.evnodex.model.PrinterBean) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PrinterBean Item) {
        // Stores the item without setting a dirty flag or requesting a rebind.
        this.mItem = Item;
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
}
