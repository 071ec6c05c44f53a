/*
 * Concrete binding for a layout whose root is a LinearLayout. The root holds an included
 * order-detail layout, a RemoteShopInfoView and a Button. mapBindings fills a 4-slot array: slot 0
 * is the root, slot 1 the included layout's binding, and slots 2 and 3 the id-tagged views. The
 * constructor passes these slots to the abstract parent, links the included binding, then calls
 * invalidateAll to schedule the first pass. No variables are bound, so pending work is just
 * mDirtyFlags combined with the included binding's own state, and executeBindings only clears the
 * flags and forwards to the child.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;

public class DialogRemoteOrderReceivedBindingImpl extends DialogRemoteOrderReceivedBinding {

    /**
     * One include at root index 0: fragment_order_detail_received is bound into slot 1; the size 4
     * matches the slot count given to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"fragment_order_detail_received"},
            new int[] {1},
            new int[] {R.layout.fragment_order_detail_received});
        // Only views with these ids are captured, into slots 2 and 3; other children of the root
        // get no slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_shopinfo, 2);
        sViewsWithIds.put(R.id.btn_entry, 3);
    }

    private final android.widget.LinearLayout mRootLayout;

    /**
     * Bit 0x1 records a whole-binding change from the included layout and bit 0x2 a full
     * invalidation; -1 sets every bit until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;
    public DialogRemoteOrderReceivedBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogRemoteOrderReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field, index 0, which onFieldChange treats as the included
        // binding; the parent takes the button (slot 3) before the include (slot 1) and the shop
        // view (slot 2).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (com.renvenix.x431.diag.databinding.FragmentOrderDetailReceivedBinding) bindings[1]
            , (com.evnodex.module.remote.widget.RemoteShopInfoView) bindings[2]
            );
        this.mDirtyFlags = -1;
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Makes this binding the container of the included one, so the child is rebound inside
        // this binding's pass.
        setContainedBinding(this.orderReceived);
        setRootTag(root);
        // Runs last so the first pass is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits with 0x2; the included binding is invalidated separately
            // right after.
            mDirtyFlags = 0x2L;
        }
        orderReceived.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, e.g. after only orderReceived was invalidated
        // while mDirtyFlags is 0.
        if (orderReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so any id is reported as accepted although nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this one.
        this.orderReceived.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other index returns false and leaves the flags
        // alone.
        switch (localFieldId) {
            case 0 :
                boolean changed = onChangeOrderReceived((com.renvenix.x431.diag.databinding.FragmentOrderDetailReceivedBinding) object, fieldId);
                return changed;
        }
        return false;
    }
    private boolean onChangeOrderReceived(com.renvenix.x431.diag.databinding.FragmentOrderDetailReceivedBinding OrderReceived, int fieldId) {
        // Only a whole-binding change (BR._all) sets 0x1; a change to a single property of the
        // child returns false and marks nothing.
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
        // Runs the included binding's pending work now, inside this pass.
        executeBindingsOn(orderReceived);
    }

}
