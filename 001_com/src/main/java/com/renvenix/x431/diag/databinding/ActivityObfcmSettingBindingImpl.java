/*
 * Concrete binding that finds the root LinearLayout and twenty-four id-bearing views of its
 * layout, and passes them, cast to their widget types, to the ActivityObfcmSettingBinding
 * constructor. The static id table decides which slot of the mapped array each view lands in. The
 * private constructor then reads those slots in the order the parent's parameters expect. It
 * declares no binding variables or observed fields, so its dirty flag only records that a rebind
 * was requested, and executeBindings just clears it without touching any view.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.DorritroClearEditText;

public class ActivityObfcmSettingBindingImpl extends ActivityObfcmSettingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the root,
     * so the ids fill slots 1 to 24, and the array size passed below must be 25.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind state, guarded by synchronizing on this binding; any nonzero value means
     * bindings are pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.switch_upload, 1);
        sViewsWithIds.put(R.id.ll_expire_time, 2);
        sViewsWithIds.put(R.id.tv_expire_time_title, 3);
        sViewsWithIds.put(R.id.tv_expire_time, 4);
        sViewsWithIds.put(R.id.cl_obfcm_data, 5);
        sViewsWithIds.put(R.id.rl_type, 6);
        sViewsWithIds.put(R.id.tv_type, 7);
        sViewsWithIds.put(R.id.iv_switch_account, 8);
        sViewsWithIds.put(R.id.rl_country, 9);
        sViewsWithIds.put(R.id.tv_country, 10);
        sViewsWithIds.put(R.id.et_company_id, 11);
        sViewsWithIds.put(R.id.et_username, 12);
        sViewsWithIds.put(R.id.et_password, 13);
        sViewsWithIds.put(R.id.et_email, 14);
        sViewsWithIds.put(R.id.tv_type_title, 15);
        sViewsWithIds.put(R.id.tv_country_title, 16);
        sViewsWithIds.put(R.id.tv_companyid_title, 17);
        sViewsWithIds.put(R.id.tv_username_title, 18);
        sViewsWithIds.put(R.id.tv_password_title, 19);
        sViewsWithIds.put(R.id.tv_email_title, 20);
        sViewsWithIds.put(R.id.group_service_platform, 21);
        sViewsWithIds.put(R.id.group_email, 22);
        sViewsWithIds.put(R.id.bottom_right_layout, 23);
        sViewsWithIds.put(R.id.tv_save, 24);
    }

    public ActivityObfcmSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and puts each view whose id appears in sViewsWithIds
        // into its slot. There are no included layouts, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityObfcmSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameter list, not slot numbers:
        // bottom_right_layout comes first from slot 23, and switch_upload comes thirteenth from
        // slot 1. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0, (LinearLayout) bindings[23], (ConstraintLayout) bindings[5], (DorritroClearEditText) bindings[11], (DorritroClearEditText) bindings[14], (DorritroClearEditText) bindings[13], (DorritroClearEditText) bindings[12], (Group) bindings[22], (Group) bindings[21], (ImageView) bindings[8], (LinearLayout) bindings[2], (RelativeLayout) bindings[9], (RelativeLayout) bindings[6], (Switch) bindings[1], (TextView) bindings[17], (TextView) bindings[10], (TextView) bindings[16], (TextView) bindings[20], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[19], (TextView) bindings[24], (TextView) bindings[7], (TextView) bindings[15], (TextView) bindings[18]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Clears the layout tag that the mapping step read from the root. setRootTag then stores
        // this binding on the root view so it can be looked up from the view later.
        linearLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flag to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to copy into views, so the only work is clearing
            // the dirty flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing, because the binding declares no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change can require a rebind.
        return false;
    }
}
