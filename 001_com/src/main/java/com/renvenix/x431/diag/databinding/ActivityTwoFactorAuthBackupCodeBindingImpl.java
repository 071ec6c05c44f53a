/*
 * Finds the three views of activity_two_factor_auth_backup_code in one mapBindings pass. Slot 0
 * holds the root LinearLayout, and slots 1 and 2 hold the EditText and the LcButton, which go to
 * the parent's fields. The layout has no variables or observed fields, so the dirty flag only
 * marks a pending first pass, and executeBindings clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LcButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivityTwoFactorAuthBackupCodeBindingImpl extends ActivityTwoFactorAuthBackupCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.et_code fills bindings[1] and R.id.btn_confirm fills bindings[2]; the constructor
        // reads exactly these slots.
        sViewsWithIds.put(R.id.et_code, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags;

    public ActivityTwoFactorAuthBackupCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTwoFactorAuthBackupCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent constructor takes the button before the EditText; a
        // changed view type in the layout makes these casts throw.
        super(bindingComponent, root, 0
            , (LcButton) bindings[2]
            , (EditText) bindings[1]
            );
        // All bits set until invalidateAll narrows the flags to 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag now that mapping is done, then records this binding on the root so
        // later bind calls find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so flag writes from different threads stay consistent with
        // hasPendingBindings.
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
        // Nothing is bound, so running the bindings just clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
