/*
 * Concrete binding for fragment_order_detail_finish_new that only locates views: it has no
 * included layouts, no observed fields and no bound expressions. A static table maps thirteen view
 * ids to slots 1 to 13, with slot 0 being the root. The constructor passes these slots to the
 * superclass in its parameter order. One dirty bit tracks invalidation; invalidateAll sets it and
 * executeBindings clears it, which is that method's only work.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOrderDetailFinishNewBindingImpl extends FragmentOrderDetailFinishNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes are mapped, so mapBindings resolves these views by id alone.
        sIncludes = null;
        // Each id's number is its slot. For example, chat_rtt is slot 10 and becomes the chatRtt
        // argument, and chat_voltage is slot 9 and becomes chatVoltage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.cl_un_evaluate, 1);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.btn_evaluate, 2);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_evaluate_title, 3);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_evaluate_hint, 4);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.view_evaluate, 5);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.cl_order_report, 6);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.iv_report_bg, 7);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.btn_view_report, 8);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.chat_voltage, 9);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.chat_rtt, 10);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_chat_voltage_title, 11);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.tv_chat_rtt_title, 12);
        sViewsWithIds.put(com.renvenix.x431.diag.R.id.group_chart, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderDetailFinishNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the 13 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailFinishNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (com.evnodex.module.remote.widget.RemoteChartView) bindings[10]
            , (com.evnodex.module.remote.widget.RemoteChartView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.evnodex.module.remote.widget.OrderEvaluateView) bindings[5]
            );
        this.mDirtyFlags = -1;
        // Slot 0 is the root, and its binding tag is cleared once lookup is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a bind pass, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so the flag word alone decides.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; the pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Values passed here are discarded, and every id returns true.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
