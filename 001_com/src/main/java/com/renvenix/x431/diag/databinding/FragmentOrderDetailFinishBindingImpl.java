package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.BR;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FragmentOrderDetailFinishBindingImpl extends FragmentOrderDetailFinishBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        AppMethodBeat.i(60698);
        // Size 2: root at slot 0, the included comment layout at slot 1. No views are looked up by
        // id, so sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"order_detail_service_comment"},
            new int[] {1},
            new int[] {com.renvenix.x431.diag.R.layout.order_detail_service_comment});
        sViewsWithIds = null;
        AppMethodBeat.o(60698);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 must match the sIncludes size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        AppMethodBeat.i(60691);
        AppMethodBeat.o(60691);
    }
    private FragmentOrderDetailFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: orderDetailComment, observed as field 0.
        super(bindingComponent, root, 1
            , (com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding) bindings[1]
            );
        AppMethodBeat.i(60692);
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this the parent of orderDetailComment, so its changes reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.orderDetailComment);
        setRootTag(root);
        invalidateAll();
        AppMethodBeat.o(60692);
    }

    @Override
    public void invalidateAll() {
        AppMethodBeat.i(60693);
        synchronized(this) {
                // Only flag 1 is set here. Flag 0 is reserved for change reports from the child.
                mDirtyFlags = 0x2L;
        }
        orderDetailComment.invalidateAll();
        requestRebind();
        AppMethodBeat.o(60693);
    }

    @Override
    public boolean hasPendingBindings() {
        AppMethodBeat.i(60694);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                AppMethodBeat.o(60694);
                return true;
            }
        }
        // A pending rebind in the child also counts as pending here.
        if (orderDetailComment.hasPendingBindings()) {
            AppMethodBeat.o(60694);
            return true;
        }
        AppMethodBeat.o(60694);
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        AppMethodBeat.i(60695);
        super.setLifecycleOwner(lifecycleOwner);
        this.orderDetailComment.setLifecycleOwner(lifecycleOwner);
        AppMethodBeat.o(60695);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        AppMethodBeat.i(60696);
        switch (localFieldId) {
            case 0 :
                boolean returnValue = onChangeOrderDetailComment((com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding) object, fieldId);
                AppMethodBeat.o(60696);
                return returnValue;
        }
        AppMethodBeat.o(60696);
        return false;
    }
    private boolean onChangeOrderDetailComment(com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBinding OrderDetailComment, int fieldId) {
        // Only BR._all marks flag 0. Other field ids return false.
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
        AppMethodBeat.i(60697);
        synchronized(this) {
            // Cleared before the child executes, so changes raised during that run set a new flag.
            mDirtyFlags = 0;
        }
        executeBindingsOn(orderDetailComment);
        AppMethodBeat.o(60697);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist. Any id returns true without storing anything.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderDetailComment
        flag 1 (0x2L): null
    flag mapping end*/
}
