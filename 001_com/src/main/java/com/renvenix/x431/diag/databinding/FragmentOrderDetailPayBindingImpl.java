/*
 * Connects the pay-detail fragment layout to its views: a ConstraintLayout root, one included
 * layout held as a nested binding, and one tip TextView. The static tables tell mapBindings which
 * array slot each view lands in, and the constructor casts those slots into the base-class fields.
 * One long of dirty bits records a full refresh request or a change in the nested binding.
 * executeBindings clears the bits and passes the rebind down to the nested binding, because this
 * layout has no expressions of its own.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;

public class FragmentOrderDetailPayBindingImpl extends FragmentOrderDetailPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 for the root, 1 for the included layout and 2 for the tip text. The count
        // must match the 3 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root (slot 0) includes order_detail_pay_select_message, and that layout's binding is
        // stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"order_detail_pay_select_message"},
            new int[] {1},
            new int[] {R.layout.order_detail_pay_select_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_pay_tip, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, id 0, which is the nested binding. onFieldChange
        // depends on that id.
        super(bindingComponent, root, 1
            , (com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the nested binding as a child, so its changes reach onFieldChange with id 0.
        setContainedBinding(this.orderDetailPay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so both refresh on the next pass.
        orderDetailPay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported even when only the nested binding is dirty and this binding's
        // flags are 0.
        if (orderDetailPay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes the same lifecycle.
        orderDetailPay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                boolean onChangeOrderDetailPay = onChangeOrderDetailPay((com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding) object, fieldId);
                return onChangeOrderDetailPay;
        }
        return false;
    }
    private boolean onChangeOrderDetailPay(com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding OrderDetailPay, int fieldId) {
        // Only a whole-binding change sets bit 0x1. For example, 0x2 after invalidateAll becomes
        // 0x3, and other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(orderDetailPay);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and nothing is stored, since the layout declares no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): orderDetailPay
        flag 1 (0x2L): null
    flag mapping end*/
}
