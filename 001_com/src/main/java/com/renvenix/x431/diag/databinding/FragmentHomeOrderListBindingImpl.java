/*
 * Connects the views of the home order list layout to the typed fields of its base binding. The
 * public constructor has mapBindings walk the inflated tree once into an 11-slot array, and the
 * private constructor casts each slot to the type the base expects. The layout declares no
 * variables or observed fields, so the rebind cycle is small: invalidateAll sets one dirty bit and
 * executeBindings clears it, while hasPendingBindings reports whether that bit is still set.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentHomeOrderListBindingImpl extends FragmentHomeOrderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id its slot in the array that mapBindings fills; slot 0 is kept for the root
        // LinearLayout, so the ten ids use slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_smart_refresh, 1);
        sViewsWithIds.put(R.id.view_load, 2);
        sViewsWithIds.put(R.id.cl_order_unfinish, 3);
        sViewsWithIds.put(R.id.tv_order_unfinish_title, 4);
        sViewsWithIds.put(R.id.iv_order_service_icon, 5);
        sViewsWithIds.put(R.id.btn_order_unfinish, 6);
        sViewsWithIds.put(R.id.tv_order_carinfo, 7);
        sViewsWithIds.put(R.id.tv_order_service_item, 8);
        sViewsWithIds.put(R.id.rv_order_list, 9);
        sViewsWithIds.put(R.id.btn_entry_orderlist, 10);
    }
    private long mDirtyFlags;

    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 must be one more than the highest slot above, or storing slot 10 would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every cast must match the view's class in the layout, or construction throws
        // ClassCastException; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
