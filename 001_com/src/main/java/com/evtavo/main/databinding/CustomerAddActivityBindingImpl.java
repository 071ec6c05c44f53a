/*
 * Finds the views of customer_add_activity and keeps only a dirty flag, because no variables or
 * expressions are bound. The public constructor calls mapBindings to walk the root view and fill a
 * 27-slot array, placing each view whose id is in sViewsWithIds at its mapped slot and the root at
 * slot 0. The private constructor then casts those slots into the parent's fields. invalidateAll
 * marks the binding dirty and requests a rebind, executeBindings clears the flag, and
 * hasPendingBindings reports which of the two happened last.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class CustomerAddActivityBindingImpl extends CustomerAddActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 26, with 0 left for
     * the root, so the array passed to mapBindings needs at least 27 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings resolves only this id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.ll_vin_all, 2);
        sViewsWithIds.put(R.id.rl_user_icon, 3);
        sViewsWithIds.put(R.id.tv_profile_name, 4);
        sViewsWithIds.put(R.id.iv_head_icon, 5);
        sViewsWithIds.put(R.id.iv_add_arrow, 6);
        sViewsWithIds.put(R.id.rl_user_name, 7);
        sViewsWithIds.put(R.id.tv_name_name, 8);
        sViewsWithIds.put(R.id.et_user_name, 9);
        sViewsWithIds.put(R.id.rl_user_email, 10);
        sViewsWithIds.put(R.id.tv_email_name, 11);
        sViewsWithIds.put(R.id.et_user_email, 12);
        sViewsWithIds.put(R.id.rl_user_phone, 13);
        sViewsWithIds.put(R.id.tv_phone_name, 14);
        sViewsWithIds.put(R.id.et_user_phone, 15);
        sViewsWithIds.put(R.id.ll_vin_total, 16);
        sViewsWithIds.put(R.id.rl_user_gender, 17);
        sViewsWithIds.put(R.id.tv_gender_name, 18);
        sViewsWithIds.put(R.id.flow_layout, 19);
        sViewsWithIds.put(R.id.iv_gender_arrow, 20);
        sViewsWithIds.put(R.id.view_delete_line, 21);
        sViewsWithIds.put(R.id.ll_vin_list, 22);
        sViewsWithIds.put(R.id.det_vin_input, 23);
        sViewsWithIds.put(R.id.imb_vin_enter, 24);
        sViewsWithIds.put(R.id.rcl_vin_list, 25);
        sViewsWithIds.put(R.id.btn_finish, 26);
    }

    public CustomerAddActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array length: slots 0 through 26, one per mapped view including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private CustomerAddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // btnFinish comes first and takes bindings[26], the slot R.id.btn_finish was given above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (com.evtavo.thinkbase.widget.DeleteEditText) bindings[23]
            , (com.evtavo.thinkbase.widget.DeleteEditText) bindings[12]
            , (com.evtavo.thinkbase.widget.DeleteEditText) bindings[9]
            , (com.evtavo.thinkbase.widget.DeleteEditText) bindings[15]
            , (com.evtavo.main.widget.FlowLayout) bindings[19]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (com.evtavo.thinkbase.widget.SlideConflictRecycleView) bindings[25]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[21]
            );
        this.mDirtyFlags = -1L;
        // Clears the marker tag on the root so it does not stay on the view; setRootTag then
        // stores this binding on the root, where later bind calls find it.
        this.scllviewCustomerAdd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also
                // touch under the same monitor.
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
        boolean variableSet = true;
            // Nothing is stored for any variableId; the call reports true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passed 0 as the field count), so no
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
