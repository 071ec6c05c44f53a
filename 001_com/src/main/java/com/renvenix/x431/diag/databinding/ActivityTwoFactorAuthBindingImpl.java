/*
 * Builds the binding for activity_two_factor_auth by mapping four views in one pass. Slot 0 holds
 * the root LinearLayout, and slots 1 to 3 hold the code view, the text and the button, which go to
 * the parent's fields. With no variables or observed fields, the dirty flag only marks the first
 * pass as pending, and executeBindings clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LcButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.VerificationCodeView;

public class ActivityTwoFactorAuthBindingImpl extends ActivityTwoFactorAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers: verification_code 1, tv_can_not_get_code 2, btn_confirm 3; the constructor
        // casts exactly these indexes.
        sViewsWithIds.put(R.id.verification_code, 1);
        sViewsWithIds.put(R.id.tv_can_not_get_code, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags;

    public ActivityTwoFactorAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three mapped ids; adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTwoFactorAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are taken from slots 3, 2 and 1 to follow the parent's parameter order; a
        // changed view type in the layout makes a cast throw.
        super(bindingComponent, root, 0
            , (LcButton) bindings[3]
            , (TextView) bindings[2]
            , (VerificationCodeView) bindings[1]
            );
        // All bits set until invalidateAll narrows the flags to 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's tag once the mapping is done with it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later bind lookups.
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are only touched under this lock.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
