/*
 * Binds an inflated layout to typed view fields. It finds 22 identified views and the
 * NestedScrollView root, passes them to the generated base class, and keeps one dirty flag. The
 * static table gives each view id a slot index. mapBindings fills a 23-slot array from that table,
 * and the private constructor casts each slot into the base class fields. The layout has no
 * variables or observable fields, so invalidateAll, hasPendingBindings and executeBindings only
 * set, test or clear the flag. Paired AppMethodBeat.i and AppMethodBeat.o calls bracket the static
 * block, the constructors and invalidateAll for method tracing.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FragmentOrderDetailCheckOutBindingImpl extends FragmentOrderDetailCheckOutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        AppMethodBeat.i(60678);
        // Null because the layout brings in no included bindings.
        sIncludes = null;
        // Slot 0 is reserved for the root view, so identified views start at 1. Each index here
        // must match the slot that the private constructor casts for that view's field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_payment_method, 1);
        sViewsWithIds.put(R.id.tv_credit_card, 2);
        sViewsWithIds.put(R.id.img_credit_card, 3);
        sViewsWithIds.put(R.id.tv_tcode, 4);
        sViewsWithIds.put(R.id.img_tcode, 5);
        sViewsWithIds.put(R.id.layer_credit_card, 6);
        sViewsWithIds.put(R.id.layer_tcode, 7);
        sViewsWithIds.put(R.id.tv_card_number, 8);
        sViewsWithIds.put(R.id.et_card_number, 9);
        sViewsWithIds.put(R.id.tv_expiration_date, 10);
        sViewsWithIds.put(R.id.et_expiration_date_year, 11);
        sViewsWithIds.put(R.id.v_date, 12);
        sViewsWithIds.put(R.id.et_expiration_date_month, 13);
        sViewsWithIds.put(R.id.tv_security_code, 14);
        sViewsWithIds.put(R.id.et_security_code, 15);
        sViewsWithIds.put(R.id.group_card, 16);
        sViewsWithIds.put(R.id.group_tcode, 17);
        sViewsWithIds.put(R.id.group_pay_method, 18);
        sViewsWithIds.put(R.id.tv_tcode_sub, 19);
        sViewsWithIds.put(R.id.et_tcode_number, 20);
        sViewsWithIds.put(R.id.barrier_et, 21);
        sViewsWithIds.put(R.id.btn_check_out, 22);
        AppMethodBeat.o(60678);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * The slot count of 23 is the 22 mapped ids plus slot 0 for the root, so it must stay above
     * the highest index in the table.
     */
    public FragmentOrderDetailCheckOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
        AppMethodBeat.i(60675);
        AppMethodBeat.o(60675);
    }
    private FragmentOrderDetailCheckOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed. The casts follow the base constructor's
        // parameter order, not slot order: slot 21 (the barrier) comes first and slot 12 comes
        // last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[21]
            , (android.widget.Button) bindings[22]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[6]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[12]
            );
        AppMethodBeat.i(60676);
        // All bits are set while construction is still running. invalidateAll below then narrows
        // the flag to the single pending bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared after mapBindings has read the tree, and setRootTag then ties
        // this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending so that the first executeBindings pass is scheduled.
        invalidateAll();
        AppMethodBeat.o(60676);
    }

    @Override
    public void invalidateAll() {
        AppMethodBeat.i(60677);
        // The flag is written under the same lock used by hasPendingBindings and executeBindings.
        // requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        AppMethodBeat.o(60677);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1 set during construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts every variable id and discards the value, since the class has no variable
            // fields to store it in.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever calls
        // for a rebind.
        return false;
    }







    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
