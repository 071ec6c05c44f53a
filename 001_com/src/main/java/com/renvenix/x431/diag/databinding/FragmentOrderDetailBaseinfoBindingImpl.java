/*
 * Concrete binding for the base-info layout. The static table gives each view with an ID a slot,
 * mapBindings fills a 22-slot array from the root, and the private constructor casts those slots
 * into the parent's fields. Slot 0 is the root ConstraintLayout and slots 1 to 21 are the views
 * with IDs. The layout has no variables or observed fields, so the dirty flag only records whether
 * a rebind is pending: invalidateAll sets it and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentOrderDetailBaseinfoBindingImpl extends FragmentOrderDetailBaseinfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number here is an index into the array from mapBindings; changing one means
        // changing the cast that reads it below, and the count given to mapBindings must stay one
        // above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_shop_info, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_carinfo_title, 3);
        sViewsWithIds.put(R.id.tv_carinfo, 4);
        sViewsWithIds.put(R.id.tv_service_type_title, 5);
        sViewsWithIds.put(R.id.tv_service_type, 6);
        sViewsWithIds.put(R.id.tv_service_time_title, 7);
        sViewsWithIds.put(R.id.tv_service_time, 8);
        sViewsWithIds.put(R.id.tv_service_price_title, 9);
        sViewsWithIds.put(R.id.tv_service_price, 10);
        sViewsWithIds.put(R.id.tv_question_desc_title, 11);
        sViewsWithIds.put(R.id.tv_question_desc, 12);
        sViewsWithIds.put(R.id.tv_order_secret_key_title, 13);
        sViewsWithIds.put(R.id.tv_order_secret_key, 14);
        sViewsWithIds.put(R.id.tv_order_no_title, 15);
        sViewsWithIds.put(R.id.tv_order_no, 16);
        sViewsWithIds.put(R.id.tv_public_time_title, 17);
        sViewsWithIds.put(R.id.tv_public_time, 18);
        sViewsWithIds.put(R.id.btn_order_edit, 19);
        sViewsWithIds.put(R.id.btn_order_cancel, 20);
        sViewsWithIds.put(R.id.view_tcode, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentOrderDetailBaseinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is slot 0 for the root plus the 21 IDs in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBaseinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are read out of sequence:
        // btnOrderCancel comes first but takes slot 20, because btn_order_cancel was given 20 in
        // the table.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.evnodex.module.remote.widget.ScrollTextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.evnodex.module.remote.widget.RemoteShopInfoView) bindings[1]
            , (com.evnodex.module.remote.widget.TCodeView) bindings[21]
            );
        // Starting at -1 sets every bit, so the binding counts as pending until invalidateAll
        // narrows it to the single flag this layout uses.
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing this binding on the root view lets a later lookup on the same view return this
        // instance instead of mapping the views again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag consistent between this method, hasPendingBindings and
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
        // This layout declares no variables, so the id and value are ignored and true is returned
        // without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a rebind only clears the pending flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
