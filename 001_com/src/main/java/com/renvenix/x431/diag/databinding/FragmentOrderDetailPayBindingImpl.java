package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Binding for a root ConstraintLayout (slot 0), the included select-message layout (slot 1) and
 * tv_pay_tip (slot 2). Local field 0 watches the included binding.
 */
public class FragmentOrderDetailPayBindingImpl extends FragmentOrderDetailPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        AppMethodBeat.i(60710);
        // Slot count 3 must equal the 3 passed to mapBindings. Slot 1 is where the include's
        // binding is stored.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"order_detail_pay_select_message"},
            new int[] {1},
            new int[] {R.layout.order_detail_pay_select_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_pay_tip, 2);
        AppMethodBeat.o(60710);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // Each AppMethodBeat.i is closed by an AppMethodBeat.o with the same number, so any new
        // return path needs its own o call.
        AppMethodBeat.i(60703);
        AppMethodBeat.o(60703);
    }
    private FragmentOrderDetailPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        AppMethodBeat.i(60704);
        // All bits are set so anything checked before invalidateAll runs sees every flag as dirty.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.orderDetailPay);
        setRootTag(root);
        invalidateAll();
        AppMethodBeat.o(60704);
    }

    @Override
    public void invalidateAll() {
        AppMethodBeat.i(60705);
        synchronized(this) {
                // Only flag 0x2 is set here. Flag 0x1 is raised only by onChangeOrderDetailPay.
                // The include is invalidated too, so one rebind refreshes both.
                mDirtyFlags = 0x2L;
        }
        orderDetailPay.invalidateAll();
        requestRebind();
            AppMethodBeat.o(60705);
    }

    @Override
    public boolean hasPendingBindings() {
        AppMethodBeat.i(60706);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                    AppMethodBeat.o(60706);
                return true;
            }
        }
        // Work can still be pending in the included binding when this one's flags are clear.
        if (orderDetailPay.hasPendingBindings()) {
                AppMethodBeat.o(60706);
            return true;
        }
            AppMethodBeat.o(60706);
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        AppMethodBeat.i(60707);
        super.setLifecycleOwner(lifecycleOwner);
        orderDetailPay.setLifecycleOwner(lifecycleOwner);
        AppMethodBeat.o(60707);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        AppMethodBeat.i(60708);
        switch (localFieldId) {
            case 0 :
                boolean onChangeOrderDetailPay = onChangeOrderDetailPay((com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding) object, fieldId);
                AppMethodBeat.o(60708);
                return onChangeOrderDetailPay;
        }
        AppMethodBeat.o(60708);
        return false;
    }
    private boolean onChangeOrderDetailPay(com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBinding OrderDetailPay, int fieldId) {
        // Only a whole-object change on the include marks flag 0x1. Any other field id is ignored
        // and returns false.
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
        AppMethodBeat.i(60709);
        synchronized(this) {
            // Flags are cleared before the include runs, so a change raised during that run marks
            // them dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(orderDetailPay);
        AppMethodBeat.o(60709);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): orderDetailPay
        flag 1 (0x2L): null
    flag mapping end*/
}
