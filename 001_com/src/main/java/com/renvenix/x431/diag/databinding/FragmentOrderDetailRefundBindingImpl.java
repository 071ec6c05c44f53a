/*
 * Concrete binding for the refund layout. It maps a ConstraintLayout root, an included pay-back
 * message layout in slot 1 and two id-tagged views into the base-class fields. The nested binding
 * is the single observed field, with local id 0. Its whole-binding changes set bit 0x1, and
 * invalidateAll sets 0x2 and also invalidates the child. executeBindings clears the bits and then
 * runs the child's pending bindings, because this layout binds no expressions itself.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;

public class FragmentOrderDetailRefundBindingImpl extends FragmentOrderDetailRefundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the include at 1, negotiation history at 2 and check result
        // at 3. The size must equal the 4 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root (slot 0) includes order_detail_pay_back_message, and that layout's binding is
        // stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"order_detail_pay_back_message"},
            new int[] {1},
            new int[] {R.layout.order_detail_pay_back_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.negotiation_history, 2);
        sViewsWithIds.put(R.id.check_result, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailRefundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are read in base-class parameter order, so slot 3 comes before slot 2.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.renvenix.x431.diag.databinding.OrderDetailPayBackMessageBinding) bindings[1]
            );
        // Every bit is set at first, and invalidateAll below narrows the flags to 0x2.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the nested binding a child, so its change notifications arrive at onFieldChange as
        // id 0.
        setContainedBinding(this.orderDetailRefund);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so one rebind refreshes both.
        orderDetailRefund.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child can still be dirty after this binding's flags are cleared.
        if (orderDetailRefund.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle as this one.
        orderDetailRefund.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                boolean onChangeOrderDetailRefund = onChangeOrderDetailRefund((com.renvenix.x431.diag.databinding.OrderDetailPayBackMessageBinding) object, fieldId);
                return onChangeOrderDetailRefund;
        }
        return false;
    }
    private boolean onChangeOrderDetailRefund(com.renvenix.x431.diag.databinding.OrderDetailPayBackMessageBinding OrderDetailRefund, int fieldId) {
        // Only BR._all marks this binding dirty. For example, flags of 0x2 become 0x3, while any
        // other field id returns false.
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
        // Runs the child's pending work inside this pass instead of waiting for its own frame.
        executeBindingsOn(orderDetailRefund);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and ignored, since the layout declares no variables.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): orderDetailRefund
        flag 1 (0x2L): null
    flag mapping end*/
}
