/*
 * Concrete binding for the order-detail head-status layout, which has one root. A static table
 * assigns fifteen view ids to slots 1 through 15, mapBindings fills a sixteen-slot array, and the
 * constructor casts each slot into a base-class field. The root LinearLayout in slot 0 is kept in
 * a private field. The only state is the dirty-flag word, guarded by the instance lock and set by
 * invalidateAll, cleared by executeBindings and tested by hasPendingBindings.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvenix.x431.diag.R;

public class OrderDetailHeadStatusMessageBindingImpl extends OrderDetailHeadStatusMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run 1 to 15 in the order listed here; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.head_wait_pay, 1);
        sViewsWithIds.put(R.id.name_title, 2);
        sViewsWithIds.put(R.id.head_wait_dialgo, 3);
        sViewsWithIds.put(R.id.dialgo_name_title, 4);
        sViewsWithIds.put(R.id.head_wait_sure, 5);
        sViewsWithIds.put(R.id.drawback_dealing, 6);
        sViewsWithIds.put(R.id.drawback_name_title, 7);
        sViewsWithIds.put(R.id.drawbacking_time, 8);
        sViewsWithIds.put(R.id.drawback_deal_success, 9);
        sViewsWithIds.put(R.id.drawback_name_success_title, 10);
        sViewsWithIds.put(R.id.drawback_name_success_content, 11);
        sViewsWithIds.put(R.id.head_finsh, 12);
        sViewsWithIds.put(R.id.tag_name_title, 13);
        sViewsWithIds.put(R.id.tag_name_shouming, 14);
        sViewsWithIds.put(R.id.tag_name_time, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OrderDetailHeadStatusMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot in the table; a new id needs an entry above, a
        // larger count and a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private OrderDetailHeadStatusMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: dialgoNameTitle is the first field but comes from slot 4, while headWaitPay,
        // found under head_wait_pay, is slot 1 and is passed tenth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // Flags start at all ones, then invalidateAll sets them to 1, so the new binding reports
        // pending work until executeBindings runs.
        this.mDirtyFlags = -1L;
        // The base class has no field for the root, so it is kept here privately; only its tag is
        // cleared, because the other views were found by id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Accepts any id, ignores the value and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so the method returns false for every change notification.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
