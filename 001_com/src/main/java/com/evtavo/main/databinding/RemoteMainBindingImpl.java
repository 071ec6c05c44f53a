/*
 * Binds remote_main, whose FrameLayout root holds two included layouts; their bindings become the
 * base fields. It keeps three dirty bits: one per included layout plus one for the whole layout.
 * Invalidation, lifecycle owner and pending checks are passed on to both children. Changes in a
 * child reach onFieldChange under local field id 0 or 1. executeBindings clears its own bits and
 * then runs each child's pending bindings.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.BR;
import com.evtavo.main.R;

public class RemoteMainBindingImpl extends RemoteMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the bindings array. setIncludes on index 0 (the root) records that
        // slots 1 and 2 hold the included layouts, matched by include tag name and layout
        // resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_connect_status", "layout_on_diagnosing"},
            new int[] {1, 2},
            new int[] {R.layout.layout_connect_status,
                R.layout.layout_on_diagnosing});
        // No views are looked up by id, so the array holds only the root and the two includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RemoteMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RemoteMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves field ids 0 and 1, which onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.evtavo.main.databinding.LayoutConnectStatusBinding) bindings[1]
            , (com.evtavo.main.databinding.LayoutOnDiagnosingBinding) bindings[2]
            );
        this.mDirtyFlags = -1L;
        // This links each child to this binding as its container. It must come after super, which
        // assigns the fields.
        setContainedBinding(this.layoutConnectStatus);
        setContainedBinding(this.layoutOnDiagnosing);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the whole-layout bit from the flag map. The children are invalidated
                // directly below, so bits 0x1 and 0x2 are not set here.
                mDirtyFlags = 0x4L;
        }
        layoutConnectStatus.invalidateAll();
        layoutOnDiagnosing.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first, then each child.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutConnectStatus.hasPendingBindings()) {
            return true;
        }
        // Returns false only when this binding and both children have nothing pending.
        if (layoutOnDiagnosing.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id, because no variables are declared.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so observers in the included layouts follow this
        // binding's lifecycle.
        layoutConnectStatus.setLifecycleOwner(lifecycleOwner);
        layoutOnDiagnosing.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is layoutConnectStatus (bit 0x1) and id 1 is layoutOnDiagnosing (bit 0x2). Any
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                boolean value = onChangeLayoutConnectStatus((com.evtavo.main.databinding.LayoutConnectStatusBinding) object, fieldId);
                return value;
            case 1 :
                boolean value5 = onChangeLayoutOnDiagnosing((com.evtavo.main.databinding.LayoutOnDiagnosingBinding) object, fieldId);
                return value5;
        }
        return false;
    }
    private boolean onChangeLayoutConnectStatus(com.evtavo.main.databinding.LayoutConnectStatusBinding LayoutConnectStatus, int fieldId) {
        // Only a BR._all change marks the child dirty and returns true to request a rebind; any
        // other field id is ignored. For example, with flags at 0x4 a _all change ORs in 0x1,
        // giving 0x5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutOnDiagnosing(com.evtavo.main.databinding.LayoutOnDiagnosingBinding LayoutOnDiagnosing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as above, using bit 0x2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change raised while they run
            // sets new bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // Children run in a fixed order: connect status first, then diagnosing. Each call runs
        // that child's bindings only if it has any pending.
        executeBindingsOn(layoutConnectStatus);
        executeBindingsOn(layoutOnDiagnosing);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConnectStatus
        flag 1 (0x2L): layoutOnDiagnosing
        flag 2 (0x4L): null
    flag mapping end*/
}
