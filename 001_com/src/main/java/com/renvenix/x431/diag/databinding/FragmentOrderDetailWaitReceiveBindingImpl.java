/*
 * Binds a layout holding a chronometer, an image and three text views, with no data expressions.
 * The static id table tells mapBindings which views to collect into which array slots, and the
 * constructor hands them to the superclass fields. One dirty flag, guarded by the object's lock,
 * only records whether an empty rebind pass is still due.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentOrderDetailWaitReceiveBindingImpl extends FragmentOrderDetailWaitReceiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the bindings-array slot mapBindings fills for that id; slot 0 is kept for
        // the root, so the constructor's casts must use the same numbers.
        sViewsWithIds.put(R.id.iv_countdown_bg, 1);
        sViewsWithIds.put(R.id.tv_countdown_title, 2);
        sViewsWithIds.put(R.id.chronometer, 3);
        sViewsWithIds.put(R.id.tv_order_notice_hint, 4);
        sViewsWithIds.put(R.id.tv_order_notice_hint2, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Nonzero while a rebind is due; after construction only bit 0x1 is ever set.
     */
    private long mDirtyFlags;

    public FragmentOrderDetailWaitReceiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailWaitReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the superclass parameter order, not slot order, so the chronometer from
        // slot 3 comes first.
        super(bindingComponent, root, 0
            , (com.evnodex.module.remote.widget.OrderChronometer) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings; it runs outside the lock.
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
            // No variables are declared, so any id and value are ignored and true is still
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so the pass only clears the flag, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
