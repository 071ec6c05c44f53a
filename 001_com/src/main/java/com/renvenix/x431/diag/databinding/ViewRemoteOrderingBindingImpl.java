/*
 * Binds the remote ordering layout to its views. The static table gives each identified view a
 * slot, the public constructor has mapBindings fill a 16-slot array from the inflated tree, and
 * the private constructor hands those slots to the parent binding and tags the root. The binding
 * declares no variables and watches no observable fields, so its dirty flag only records whether a
 * rebind is pending. invalidateAll sets the flag and schedules a rebind, and executeBindings
 * clears it without writing to any view.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ViewRemoteOrderingBindingImpl extends ViewRemoteOrderingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root
        // ConstraintLayout, so the highest slot is 15 and the array needs 16 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_no_title, 1);
        sViewsWithIds.put(R.id.tv_order_no, 2);
        sViewsWithIds.put(R.id.tv_order_service_item_title, 3);
        sViewsWithIds.put(R.id.tv_order_service_item, 4);
        sViewsWithIds.put(R.id.tv_order_price_title, 5);
        sViewsWithIds.put(R.id.tv_order_price, 6);
        sViewsWithIds.put(R.id.tv_order_carmode_title, 7);
        sViewsWithIds.put(R.id.tv_order_carmode, 8);
        sViewsWithIds.put(R.id.tv_order_carinfo_title, 9);
        sViewsWithIds.put(R.id.tv_order_carinfo, 10);
        sViewsWithIds.put(R.id.tv_order_status_title, 11);
        sViewsWithIds.put(R.id.tv_order_status, 12);
        sViewsWithIds.put(R.id.tv_order_link_status_title, 13);
        sViewsWithIds.put(R.id.tv_order_link_status, 14);
        sViewsWithIds.put(R.id.btn_ordering, 15);
    }
    private long mDirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewRemoteOrderingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must cover slots 0 through 15; adding an id to the table with a higher slot
        // means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewRemoteOrderingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in slot order, so the
        // Button from slot 15 goes first. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Every bit is set first, then invalidateAll narrows the flags to the single bit this
        // binding uses.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings used to place it in slot 0, before
        // setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so the first executeBindings call clears the flags.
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
            // A nonzero flag means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and never stores the value, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are reset; with no variables, there is nothing to push into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
