/*
 * Concrete binding for think_file_detail_layout: the static table gives each of the seventeen view
 * ids a slot, mapBindings fills an 18-slot array from the inflated tree, and the constructor casts
 * the slots into the parent's fields. No variables or observed fields exist, so the only state is
 * a dirty flag. invalidateAll sets it and schedules a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class ThinkFileDetailLayoutBindingImpl extends ThinkFileDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Uses slots 1 to 17; slot 0 is kept for the LinearLayout root read at construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_layout, 1);
        sViewsWithIds.put(R.id.top, 2);
        sViewsWithIds.put(R.id.item_think_file_main_img, 3);
        sViewsWithIds.put(R.id.item_think_file_main_make, 4);
        sViewsWithIds.put(R.id.item_think_file_main_model_year, 5);
        sViewsWithIds.put(R.id.quick, 6);
        sViewsWithIds.put(R.id.item_think_file_main_vin, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.email, 10);
        sViewsWithIds.put(R.id.phone, 11);
        sViewsWithIds.put(R.id.edit, 12);
        sViewsWithIds.put(R.id.all, 13);
        sViewsWithIds.put(R.id.diagnose_report, 14);
        sViewsWithIds.put(R.id.data_strem, 15);
        sViewsWithIds.put(R.id.img, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ThinkFileDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is slot 0 plus the seventeen mapped ids, so adding an id means a new slot and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ThinkFileDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked case: the parent's first parameter is all, so bindings[13] comes first because
        // R.id.all maps to 13. headLayout is slot 1 and bottomLayout is slot 8, both
        // LinearLayouts, so swapping those indices would compile and run but put each layout in
        // the other's field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, and setRootTag stores this binding on the
        // root so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag goes from -1 to 1. Both values are nonzero, so hasPendingBindings stays true
        // until executeBindings sets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock matches the one guarding reads and clears of the flag.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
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
