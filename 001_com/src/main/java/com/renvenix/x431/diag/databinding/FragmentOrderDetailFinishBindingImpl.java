/*
 * Concrete binding for fragment_order_detail_finish, where the root ConstraintLayout holds one
 * included order_detail_service_comment layout and no views are looked up by id. The included
 * binding is the single observed field, so dirty state is two bits: one set when the child reports
 * a full change, and one set by invalidateAll. executeBindings clears both and runs the child's
 * pending bindings, because this layout binds no expressions or variables of its own.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.BR;

public class FragmentOrderDetailFinishBindingImpl extends FragmentOrderDetailFinishBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 for the root and 1 for the included comment layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"order_detail_service_comment"},
            new int[] {1},
            new int[] {com.renvenix.x431.diag.R.layout.order_detail_service_comment});
        // No views are looked up by id; every slot other than the root comes from the include
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 2-element array from the root before the private constructor takes
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, the included binding, at local id 0.
        super(bindingComponent, root, 1
            , (com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the child so its rebind requests run through this binding; this happens before
        // invalidateAll below, which also invalidates the child.
        setContainedBinding(this.orderDetailComment);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and drops the child-change bit 0x1, but the child is
                // invalidated on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        orderDetailComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bind is pending if any bit is set here or the child still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderDetailComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows this binding's lifecycle.
        this.orderDetailComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only observed field; other ids return false and cause no
                // rebind.
                boolean returnValue = onChangeOrderDetailComment((com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding) object, fieldId);
                return returnValue;
        }
        return false;
    }
    private boolean onChangeOrderDetailComment(com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding OrderDetailComment, int fieldId) {
        // For example, a BR._all change from the child turns flags 0 into 0x1. Other field ids
        // leave the flags unchanged and report no change.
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
            // There are no local expressions, so resetting the flags and then running the child's
            // bindings is the whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(orderDetailComment);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as handled, and no value is kept.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderDetailComment
        flag 1 (0x2L): null
    flag mapping end*/
}
