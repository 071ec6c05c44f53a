/*
 * Binds the device model switching layout, which has no binding expressions. Seven view ids are
 * mapped to slots 1 to 7, and slot 0 holds the root RelativeLayout, kept privately since the
 * parent has no field for it. The constructor fills the parent's fields, tags the root and
 * invalidates. The only dirty bit is 0x1, and executeBindings simply clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class SwitchDeviceModelBindingImpl extends SwitchDeviceModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots must stay below the count of 8 given to mapBindings: the root plus these seven
        // ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_hint, 1);
        sViewsWithIds.put(R.id.tv_current_model, 2);
        sViewsWithIds.put(R.id.btn_get_current_model, 3);
        sViewsWithIds.put(R.id.btn_usb, 4);
        sViewsWithIds.put(R.id.check_usb, 5);
        sViewsWithIds.put(R.id.btn_host, 6);
        sViewsWithIds.put(R.id.check_host, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SwitchDeviceModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SwitchDeviceModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order. For example, btnHost takes slot 6
        // and checkUsb takes slot 5.
        super(bindingComponent, root, 0
                , (android.widget.LcButton) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // Clears the tag mapBindings used on the root before setRootTag attaches this binding to
        // it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } catch (Throwable ex) {
            throw ex;
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing here depends on a variable, so this only marks the binding as no longer
            // pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
