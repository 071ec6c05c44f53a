/*
 * Finds the sixteen views of activity_dorritro_register in one pass and hands fifteen of them to
 * the parent's fields. A static table maps each view id to a slot in an array that mapBindings
 * fills by walking the inflated tree, and slot 0 holds the root ConstraintLayout. The layout has
 * no variables or observed fields, so the dirty flag only records that a first pass is due, and
 * executeBindings just clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.DorritroClearEditText;

public class ActivityDorritroRegisterBindingImpl extends ActivityDorritroRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts that need their own binding.
        sIncludes = null;
        // Example: R.id.btn_confirm maps to 11, so mapBindings stores that view in bindings[11],
        // which the constructor casts to Button for btnConfirm. Slots must stay unique and below
        // the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_account, 1);
        sViewsWithIds.put(R.id.ll_password, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.iv_pwd_hide, 4);
        sViewsWithIds.put(R.id.ll_password_confirm, 5);
        sViewsWithIds.put(R.id.et_password_confirm, 6);
        sViewsWithIds.put(R.id.iv_pwd_hide_confirm, 7);
        sViewsWithIds.put(R.id.ll_verify_code, 8);
        sViewsWithIds.put(R.id.et_code, 9);
        sViewsWithIds.put(R.id.tv_get_code, 10);
        sViewsWithIds.put(R.id.btn_confirm, 11);
        sViewsWithIds.put(R.id.ll_agreement, 12);
        sViewsWithIds.put(R.id.iv_checkbox, 13);
        sViewsWithIds.put(R.id.tv_privacy_policy, 14);
        sViewsWithIds.put(R.id.tv_service_terms, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags;

    public ActivityDorritroRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is slot 0 for the root plus the 15 ids in sViewsWithIds; a new id needs this count
        // raised along with its table entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDorritroRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Each cast throws ClassCastException if the
        // layout changes that view's type.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (DorritroClearEditText) bindings[1]
            , (DorritroClearEditText) bindings[9]
            , (DorritroClearEditText) bindings[3]
            , (DorritroClearEditText) bindings[6]
            , (CheckBox) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            );
        // All bits set until invalidateAll below narrows the flags to 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has finished with it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidateAll may run on a different thread from
        // executeBindings.
        synchronized(this) {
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only zeroes the flags, which makes hasPendingBindings false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
