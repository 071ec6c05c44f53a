/*
 * Binds the order-detail base layout, whose root LinearLayout holds two containers filled by
 * included layouts, and forwards each binding operation to the four child bindings of those
 * includes. The static include table tells mapBindings which slot each included layout's binding
 * lands in. The constructor then registers the children as contained bindings, so their rebind
 * requests go through this parent. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each visit all four children besides handling this object's own dirty flags. In
 * mDirtyFlags, bits 0 to 3 mark a change in one child and bit 4 marks a full rebind.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;

@SuppressWarnings("unchecked")
public class FragmentOrderDetailBaseBindingImpl extends FragmentOrderDetailBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 and 2 are the two containers, and 3 to 6 hold the included
        // layouts' bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The container at slot 1 receives three includes, which map to slots 3, 4 and 5 in the
        // order of the names. The three arrays must keep the same length and order.
        sIncludes.setIncludes(1, 
            new String[] {"order_detail_head_status_message", "order_detail_basic_content_message", "order_detail_order_message"},
            new int[] {3, 4, 5},
            new int[] {R.layout.order_detail_head_status_message,
                R.layout.order_detail_basic_content_message,
                R.layout.order_detail_order_message});
        // The container at slot 2, which the parent exposes as llOrderDetail, holds the diagnose
        // list binding in slot 6.
        sIncludes.setIncludes(2, 
            new String[] {"remote_diagnose_list"},
            new int[] {6},
            new int[] {R.layout.remote_diagnose_list});
        // Null because no view is looked up by id alone; every slot is reached through the include
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container for the three message includes, kept here so its tag can be cleared, since the
     * parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentOrderDetailBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per child binding; their ids 0 to 3 are the cases in
        // onFieldChange. Slot 2 goes to llOrderDetail, and each cast follows the include table, so
        // slot 4, for example, is the basic-content binding.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[2]
            , (com.renvenix.x431.diag.databinding.OrderDetailBasicContentMessageBinding) bindings[4]
            , (com.renvenix.x431.diag.databinding.OrderDetailHeadStatusMessageBinding) bindings[3]
            , (com.renvenix.x431.diag.databinding.OrderDetailOrderMessageBinding) bindings[5]
            , (com.renvenix.x431.diag.databinding.RemoteDiagnoseListBinding) bindings[6]
            );
        // Every bit is set, so the object counts as pending until invalidateAll sets the real
        // start value.
        this.mDirtyFlags = -1L;
        // Clears the tags the library used to find these views while mapping, so the views no
        // longer carry binding markers.
        this.llOrderDetail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this object the parent of each child binding, so a child's rebind request is
        // passed up and handled in this binding's executeBindings instead of on its own.
        setContainedBinding(this.orderDetailBase);
        setContainedBinding(this.orderDetailHeadStatus);
        setContainedBinding(this.orderDetailOrderinfo);
        setContainedBinding(this.orderDetailShopsdata);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the flag tied to no child, and it marks a full rebind. The child
                // bits stay clear because each child is invalidated on its own just below.
                mDirtyFlags = 0x10L;
        }
        orderDetailHeadStatus.invalidateAll();
        orderDetailBase.invalidateAll();
        orderDetailOrderinfo.invalidateAll();
        orderDetailShopsdata.invalidateAll();
        // Called after the children are invalidated, so one rebind scheduled through this parent
        // covers all of them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding first and then each child in turn. The first child with work
            // returns true without asking the rest.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderDetailHeadStatus.hasPendingBindings()) {
            return true;
        }
        if (orderDetailBase.hasPendingBindings()) {
            return true;
        }
        if (orderDetailOrderinfo.hasPendingBindings()) {
            return true;
        }
        if (orderDetailShopsdata.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout. Nothing is stored, and the call reports the
        // variable as set for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to every child too, so observers they register follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        orderDetailHeadStatus.setLifecycleOwner(lifecycleOwner);
        orderDetailBase.setLifecycleOwner(lifecycleOwner);
        orderDetailOrderinfo.setLifecycleOwner(lifecycleOwner);
        orderDetailShopsdata.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Local field ids follow the order in which the children were counted, not the field
        // order: 0 basic content, 1 order info, 2 head status, 3 diagnose list. Any other id
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                result = onChangeOrderDetailBase((com.renvenix.x431.diag.databinding.OrderDetailBasicContentMessageBinding) object, fieldId);
                return result;
            case 1 :
                result = onChangeOrderDetailOrderinfo((com.renvenix.x431.diag.databinding.OrderDetailOrderMessageBinding) object, fieldId);
                return result;
            case 2 :
                result = onChangeOrderDetailHeadStatus((com.renvenix.x431.diag.databinding.OrderDetailHeadStatusMessageBinding) object, fieldId);
                return result;
            case 3 :
                result = onChangeOrderDetailShopsdata((com.renvenix.x431.diag.databinding.RemoteDiagnoseListBinding) object, fieldId);
                return result;
        }
        return false;
    }
    private boolean onChangeOrderDetailBase(com.renvenix.x431.diag.databinding.OrderDetailBasicContentMessageBinding OrderDetailBase, int fieldId) {
        // Only BR._all, meaning the child changed as a whole, marks it dirty; a change to a single
        // property of the child returns false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0. The three handlers below do the same with bits 1, 2 and 3, so a
                    // whole change in the diagnose list, for example, leaves 0x8 set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderDetailOrderinfo(com.renvenix.x431.diag.databinding.OrderDetailOrderMessageBinding OrderDetailOrderinfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderDetailHeadStatus(com.renvenix.x431.diag.databinding.OrderDetailHeadStatusMessageBinding OrderDetailHeadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderDetailShopsdata(com.renvenix.x431.diag.databinding.RemoteDiagnoseListBinding OrderDetailShopsdata, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change reported while
            // they bind sets a fresh bit and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in the same order invalidateAll uses.
        executeBindingsOn(orderDetailHeadStatus);
        executeBindingsOn(orderDetailBase);
        executeBindingsOn(orderDetailOrderinfo);
        executeBindingsOn(orderDetailShopsdata);
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): orderDetailBase
        flag 1 (0x2L): orderDetailOrderinfo
        flag 2 (0x4L): orderDetailHeadStatus
        flag 3 (0x8L): orderDetailShopsdata
        flag 4 (0x10L): null
    */
}
