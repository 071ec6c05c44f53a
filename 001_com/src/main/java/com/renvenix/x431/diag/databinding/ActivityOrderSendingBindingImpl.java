/*
 * Finds twelve views of its layout by id, hands them to the ActivityOrderSendingBinding
 * constructor and keeps the root LinearLayout. mapBindings fills a 13-slot array from the view
 * tree, with the root at 0 and the ids at the slots registered in the static block, and the
 * private constructor casts each slot to its widget type. A dirty bit, guarded by synchronizing on
 * this, marks a pending rebind between invalidateAll and executeBindings; no variables or observed
 * fields are bound.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivityOrderSendingBindingImpl extends ActivityOrderSendingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow layout order and are what the constructor below reads; a slot
        // changed here must change there too.
        sViewsWithIds.put(R.id.car_brand, 1);
        sViewsWithIds.put(R.id.car_type, 2);
        sViewsWithIds.put(R.id.car_year, 3);
        sViewsWithIds.put(R.id.car_vin, 4);
        sViewsWithIds.put(R.id.device_no, 5);
        sViewsWithIds.put(R.id.tv_choose_file_title, 6);
        sViewsWithIds.put(R.id.tv_choose_file, 7);
        sViewsWithIds.put(R.id.list_files, 8);
        sViewsWithIds.put(R.id.problem_depict, 9);
        sViewsWithIds.put(R.id.gd_images, 10);
        sViewsWithIds.put(R.id.bottom_status_one, 11);
        sViewsWithIds.put(R.id.button_name, 12);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderSendingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityOrderSendingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's alphabetical parameter order, so indices jump:
        // carVin is bindings[4] and carYear is bindings[3], because car_year is registered at 3
        // and car_vin at 4 while the parameters list carVin first.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.Button) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (com.renvenix.x431pro.widget.NoScrollGridView) bindings[10]
                , (com.renvenix.x431pro.widget.ListViewForScrollView) bindings[8]
                , (android.widget.EditText) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
